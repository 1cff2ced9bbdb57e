/*
 * Shows one device's live readings and its on/off switch. Data comes from one of two info requests
 * chosen by the type extra: 3 uses initSocketInfo, and any other value uses initData. The result
 * is drawn either into fixed text views or into a grid fed by deviceInfoList. onCreate reads the
 * launch extras and builds the widgets and dialogs; onResume, pull-to-refresh and a
 * DeviceDataUpdataEvent each start a fetch, and the first response dismisses the loading dialog
 * shown in onCreate. User toggles go through an optional gesture check, then sendSocketSwitch or
 * sendBoxSwitch, which also start a Handler countdown that refetches after about five seconds.
 * Values filled by the fetches (versions, power limits, leakType, mac) are forwarded to the
 * settings screens opened from the menu.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.ChangeLineNameEvent;
import com.zenrolio.wisdombox.bean.DeviceBean;
import com.zenrolio.wisdombox.bean.DeviceDataUpdataEvent;
import com.zenrolio.wisdombox.bean.DeviceInfoBean;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.bean.MaxPowerBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.GridSpacingItemDecoration;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.widget.TempControlView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备
 */
public class DeviceActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    /**
     * Gauge configured only through initTempControl, which always makes it non-rotatable, so it
     * only displays the power reading.
     */
    @BindView(R.id.temp_control)
    TempControlView tempControl;
    @BindView(R.id.device_temp)
    TextView deviceTemp;
    @BindView(R.id.power_frequency)
    TextView powerFrequency;
    @BindView(R.id.device_offandontime)
    TextView deviceOffandontime;
    /**
     * Its checked state comes first from the launch extra, is then overwritten by each fetch and
     * reverted by the gesture and dialog paths; only presses by the user lead to commands (see
     * initSwitch).
     */
    @BindView(R.id.device_switch)
    Switch deviceSwitch;
    @BindView(R.id.device_elec)
    TextView deviceElec;
    @BindView(R.id.power_no)
    TextView powerNo;
    @BindView(R.id.device_volt)
    TextView deviceVolt;
    @BindView(R.id.device_power_m)
    TextView devicePowerM;
    @BindView(R.id.device_autoflag)
    TextView deviceAutoflag;
    @BindView(R.id.device_timing)
    TextView deviceTiming;
    @BindView(R.id.device_charts)
    TextView deviceCharts;
    @BindView(R.id.last_month)
    TextView lastMonth;
    @BindView(R.id.this_month)
    TextView thisMonth;
    @BindView(R.id.last_month_info)
    TextView lastMonthInfo;
    @BindView(R.id.device_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.device_recycler)
    RecyclerView deviceRecycler;
    @BindView(R.id.device_open_info)
    TextView deviceOpenInfo;
    /**
     * Layouts 1, 2, 4 and 5 hold the fixed text readings used by linetypes 01, 02, 81 and 82, and
     * layout 3 is shown instead when the readings go into the grid; each fetch shows one group and
     * hides the other.
     */
    @BindView(R.id.device_info_layout1)
    LinearLayout deviceInfoLayout1;
    @BindView(R.id.device_info_layout2)
    LinearLayout deviceInfoLayout2;
    @BindView(R.id.device_info_layout3)
    RelativeLayout deviceInfoLayout3;
    @BindView(R.id.device_info_layout4)
    LinearLayout deviceInfoLayout4;
    @BindView(R.id.device_info_layout5)
    LinearLayout deviceInfoLayout5;

    /**
     * Becomes false when initData sees autoflag "1", and while false initSwitch undoes any user
     * toggle with an error. It starts true and only initData changes it, so for type 3 it stays
     * true.
     */
    private boolean autoFlag = true;
    private Intent deviceIntent;
    /**
     * name comes from the intent and is replaced by ChangeLineNameEvent; linetype picks the layout
     * branch in initData; deviceType is only logged and forwarded to the settings screens.
     */
    private String name, linetype, deviceType;
    /**
     * Copied from each initData response; "1" selects the alternate mode labels, and the value is
     * forwarded to DeviceSetActivity only.
     */
    private String leakType;
    /**
     * id is placed in every request path and type 3 selects the socket requests and screens.
     * retePower and the maxP trio are refreshed by each fetch and only forwarded to the settings
     * screens; the maxP trio keeps 0 until a response carries a maxPower object.
     */
    private int id, type, retePower, maxP, maxPwarn, maxPFlag;
    /**
     * From the launch extra; when true the timing screen is refused with the no_rule message.
     */
    private boolean share;
    /**
     * Filled from each fetch and forwarded to the settings screens; null until a fetch succeeds.
     */
    private String version, version_last;
    private BaseQuickAdapter<DeviceInfoBean, BaseViewHolder> adapter;
    private List<DeviceInfoBean> deviceInfoList = new ArrayList<>();
    /**
     * Stays 0 when the extra is missing, empty or the literal text "null".
     */
    private int iconId;
    /**
     * Re-read in every onResume, so a change made on another screen applies when returning here;
     * when true, each user toggle first opens GestureLoginActivity.
     */
    private boolean isIsStartGesture;
    /**
     * Starts as the launch value and is replaced by getDeviceName in each successful initData
     * response; initSocketInfo leaves it unchanged.
     */
    private String mac = "";
    /**
     * Set by initData; when it equals "1", switching a box line off asks for confirmation through
     * showMainDialog first. It stays empty for type 3.
     */
    private String devNum = "";
    /**
     * mProgressDialog covers the initial load and is dismissed by any fetch response;
     * mProgressDialog2 covers switch commands and is dismissed by their responses.
     */
    private QMUITipDialog mProgressDialog, mProgressDialog2;

    /**
     * timing counts countdown ticks since timingStar reset it; time is the tick interval in
     * milliseconds.
     */
    private int timing = 0;
    private int time = 1000;
    /**
     * Created during activity construction on the main thread, so the countdown and the fetches it
     * starts run there.
     */
    private Handler handler = new Handler();
    /**
     * Countdown started by timingStar after a switch command. Trace with time 1000: ticks at 1, 2,
     * 3 and 4 seconds see timing 0 to 3 and only count up; the tick at 5 seconds sees 4, removes
     * its own pending repost and calls the fetch for the current type, so the switch and readings
     * re-sync about five seconds after the command.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Ends the loop once the activity is finishing, so no refetch starts for a closing
            // screen.
            if (isFinishing()) {
                handler.removeCallbacks(runnable);
                LogUtils.i("handler.removeCallbacks");
                return;
            }

            // Reposting before the check keeps the loop alive; when the countdown ends, the
            // removeCallbacks below cancels exactly this post.
            handler.postDelayed(runnable, time);

            LogUtils.i("timing ---> " + timing);
            if (timing > 3) {
                handler.removeCallbacks(runnable);
                if (3 == type) {
                    initSocketInfo();
                } else {
                    initData();
                }
            }
            timing++;
        }
    };
    /**
     * Confirmation shown before switching off a box line whose devNum is "1"; built once in
     * onCreate and shown again each time it is needed.
     */
    private QMUIDialog.MessageDialogBuilder showMainDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);

        // Binding has to happen before any annotated view is touched; the title bar styling on the
        // next line already reads them.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        // Registered here and unregistered in onDestroy, so both subscriber methods stay active
        // for the whole life of the screen, even while it is paused.
        EventBus.getDefault().register(this);

        rightMenu.setVisibility(View.VISIBLE);

        // Missing string extras stay null, except mac, which keeps its empty default when the
        // extra is missing or empty.
        deviceIntent = getIntent();
        name = deviceIntent.getStringExtra("name");
        deviceType = deviceIntent.getStringExtra("deviceType");
        linetype = deviceIntent.getStringExtra("linetype");
        String macShow = deviceIntent.getStringExtra("mac");
        if (!TextUtils.isEmpty(macShow)) {
            mac = macShow;
        }
        LogUtils.i("deviceType ---> " + deviceType);
        title.setText(name);

        id = deviceIntent.getIntExtra("id", 0);
        type = deviceIntent.getIntExtra("type", 0);
        share = deviceIntent.getBooleanExtra("share", false);
        String iconIds = deviceIntent.getStringExtra("iconId");
        LogUtils.i("icon ---> " + iconIds);
        LogUtils.i("type ---> " + type);
        LogUtils.i("linetype ---> " + linetype);
        LogUtils.i("share ---> " + share);
        // Guards the parse against a missing value and the literal text "null"; any other
        // non-numeric text would make parseInt throw.
        if (!TextUtils.isEmpty(iconIds) && !"null".equals(iconIds)) {
            iconId = Integer.parseInt(iconIds);
        }

        // Shows the last known state until the first fetch arrives; setChecked here sends nothing
        // because the listener is only attached later in initSwitch.
        int switchstate = deviceIntent.getIntExtra("switchstate", 0);
        if (1 == switchstate) {
            deviceSwitch.setChecked(true);
        } else {
            deviceSwitch.setChecked(false);
        }

        LogUtils.i("name ---> " + name);
        LogUtils.i("id ---> " + id);
        LogUtils.i("switchstate ---> " + switchstate);

        // initRefresh must run before initTheme, which replaces its default-colored refresh header
        // with the themed one.
        initRefresh();
        initSwitch();
        // Draws the placeholder gauge (0 of 0) until a response supplies real values.
        initTempControl(0, 0);
        initRecycler();
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Dismissed by the first success or error of the fetch started in onResume.
        mProgressDialog.show();

        mProgressDialog2 = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.doing))
                .create();

        showMainDialog = new QMUIDialog.MessageDialogBuilder(this);
        // The user has already flipped the switch off when this dialog appears: cancel turns it
        // back on, confirm keeps it off and sends the off command. These setChecked calls are not
        // presses, so the switch listener ignores them.
        showMainDialog.setMessage(R.string.main_closed_error)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        deviceSwitch.setChecked(true);
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        deviceSwitch.setChecked(false);
                        sendBoxSwitch(false);
                    }
                });

        // Applied after initRefresh so its themed refresh header replaces the default one.
        initTheme();

    }

    /**
     * Recolors the refresh header, gauge, value texts, the timing and charts icons and the switch
     * drawables from the inherited theme value: 1 and 2 use their own color and switch resources,
     * and every other value falls back to the main color. The three branches differ only in those
     * resources.
     */
    private void initTheme() {

        if (1 == theme) {

            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_1)));
            tempControl.changeColor(ContextCompat.getColor(this, R.color.theme_1));
            deviceTemp.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            powerFrequency.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            deviceOffandontime.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            deviceElec.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            powerNo.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            deviceVolt.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            devicePowerM.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            thisMonth.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            lastMonth.setTextColor(ContextCompat.getColor(this, R.color.theme_1));

            // setCompoundDrawables needs explicit bounds, so each icon is sized to its own minimum
            // dimensions before being tinted and placed on top of its text.
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.mz0135);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.theme_1));
            deviceTiming.setCompoundDrawables(null, drawable, null, null);
            Drawable drawable2 = ContextCompat.getDrawable(this,R.drawable.mz015);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            DrawableCompat.setTint(drawable2, ContextCompat.getColor(this, R.color.theme_1));
            deviceCharts.setCompoundDrawables(null, drawable2, null, null);

            deviceSwitch.setThumbResource(R.drawable.switch_thumb_theme1);
            deviceSwitch.setTrackResource(R.drawable.switch_track_theme1);

            deviceOpenInfo.setTextColor(ContextCompat.getColor(this, R.color.theme_1));

        } else if (2 == theme) {

            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_2)));
            tempControl.changeColor(ContextCompat.getColor(this, R.color.theme_2));
            deviceTemp.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            powerFrequency.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            deviceOffandontime.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            deviceElec.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            powerNo.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            deviceVolt.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            devicePowerM.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            thisMonth.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            lastMonth.setTextColor(ContextCompat.getColor(this, R.color.theme_2));

            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.mz0135);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.theme_2));
            deviceTiming.setCompoundDrawables(null, drawable, null, null);
            Drawable drawable2 = ContextCompat.getDrawable(this,R.drawable.mz015);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            DrawableCompat.setTint(drawable2, ContextCompat.getColor(this, R.color.theme_2));
            deviceCharts.setCompoundDrawables(null, drawable2, null, null);

            deviceSwitch.setThumbResource(R.drawable.switch_thumb_theme2);
            deviceSwitch.setTrackResource(R.drawable.switch_track_theme2);

            deviceOpenInfo.setTextColor(ContextCompat.getColor(this, R.color.theme_2));

        } else {

            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
            tempControl.changeColor(ContextCompat.getColor(this, R.color.main));
            deviceTemp.setTextColor(ContextCompat.getColor(this, R.color.main));
            powerFrequency.setTextColor(ContextCompat.getColor(this, R.color.main));
            deviceOffandontime.setTextColor(ContextCompat.getColor(this, R.color.main));
            deviceElec.setTextColor(ContextCompat.getColor(this, R.color.main));
            powerNo.setTextColor(ContextCompat.getColor(this, R.color.main));
            deviceVolt.setTextColor(ContextCompat.getColor(this, R.color.main));
            devicePowerM.setTextColor(ContextCompat.getColor(this, R.color.main));
            thisMonth.setTextColor(ContextCompat.getColor(this, R.color.main));
            lastMonth.setTextColor(ContextCompat.getColor(this, R.color.main));

            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.mz0135);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.main));
            deviceTiming.setCompoundDrawables(null, drawable, null, null);
            Drawable drawable2 = ContextCompat.getDrawable(this,R.drawable.mz015);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            DrawableCompat.setTint(drawable2, ContextCompat.getColor(this, R.color.main));
            deviceCharts.setCompoundDrawables(null, drawable2, null, null);

            deviceSwitch.setThumbResource(R.drawable.switch_thumb);
            deviceSwitch.setTrackResource(R.drawable.switch_track);

            deviceOpenInfo.setTextColor(ContextCompat.getColor(this, R.color.main));

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first after onCreate, so returning from the
        // settings, timing or gesture screens always refetches.
        isIsStartGesture = SpUtil.getBoolean(this, "isIsStartGesture", false);
        if (3 == type) {
            initSocketInfo();
        } else {
            initData();
        }
    }

    private void initRecycler() {

        // Type 3 shows three readings in two columns; other types use three columns, which lines
        // the box readings up by phase (see initData).
        int spanCount = 3;
        if (3 == type) {
            spanCount = 2;
        }

        deviceRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
        deviceRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, 15,
                true, 0));
        // Renders deviceInfoList, which the fetch methods clear and refill before calling
        // notifyDataSetChanged.
        adapter = new BaseQuickAdapter<DeviceInfoBean, BaseViewHolder>(R.layout.item_deviceinfo, deviceInfoList) {


            @Override
            protected void convert(BaseViewHolder helper, DeviceInfoBean item) {

                TextView itemDeviceinfoInfo = helper.getView(R.id.item_deviceinfo_info);
                TextView itemDeviceinfoContent = helper.getView(R.id.item_deviceinfo_content);

                // Size and color are set on every bind because recycled item views keep whatever
                // an earlier bind set.
                if (3 == type) {
                    itemDeviceinfoInfo.setTextSize(14);
                    itemDeviceinfoContent.setTextSize(14);
                } else {
                    itemDeviceinfoInfo.setTextSize(12);
                    itemDeviceinfoContent.setTextSize(12);
                }

                if (1 == theme) {
                    itemDeviceinfoContent.setTextColor(ContextCompat.getColor(DeviceActivity.this, R.color.theme_1));
                } else if (2 == theme) {
                    itemDeviceinfoContent.setTextColor(ContextCompat.getColor(DeviceActivity.this, R.color.theme_2));
                } else {
                    itemDeviceinfoContent.setTextColor(ContextCompat.getColor(DeviceActivity.this, R.color.main));
                }

                helper.setText(R.id.item_deviceinfo_info, item.getInfo())
                        .setText(R.id.item_deviceinfo_content, item.getContent());
            }
        };

        deviceRecycler.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and passes the INFO and SWITCH tags used by the fetch and switch
        // requests to OkGoUtil.cancalRequest; both dialogs are dismissed so neither stays attached
        // once the activity is gone.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        OkGoUtil.cancalRequest("SWITCH");
        OkGoUtil.cancalRequest("INFO");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mProgressDialog2 != null) {
            mProgressDialog2.dismiss();
        }
    }

    /**
     * Pull-to-refresh runs the fetch for the current type; the header colors set here are replaced
     * later by initTheme.
     */
    private void initRefresh() {

        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
        refreshLayout.setEnableOverScrollBounce(true);
        // 回弹动画时长（毫秒）
        refreshLayout.setReboundDuration(300);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (3 == type) {
                    initSocketInfo();
                } else {
                    initData();
                }
                // The spinner ends after a fixed second, whether or not the response has arrived
                // by then.
                refreshLayout.finishRefresh(1000);
            }
        });

    }

    /**
     * Fetches a type 3 device by id with the stored token and an empty parameter map under the
     * INFO tag. A body with code 0 syncs the switch, fills three grid rows, the two monthly totals
     * and the gauge, and stores the versions and power limits.
     */
    private void initSocketInfo() {

        String url = String.format("https://api.device.example/mobile/socketDevice/info/%d", id);
        String token = SpUtil.getString(this, "token");

        Map<String, String> map = new HashMap<>(0);

        OkGoUtil.getRequets(url, "INFO", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // Drops responses that arrive after the screen started finishing.
                if (isFinishing()) {
                    return;
                }

                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }

                // The HTTP status is classified by its first digit: 401 gives "4" and matches
                // exactly, so the stored token is cleared and the login screen opens; 403 also
                // gives "4" but shows no_rule; any 5xx shows the generic error; every other status
                // is parsed as JSON.
                String codeStr = String.valueOf(response.code());
                String codeResult = codeStr.substring(0, 1);
                LogUtils.i("code ---> " + response.code());

                if ("4".equals(codeResult)) {
                    if ("401".equals(codeStr)) {
                        SpUtil.putString(DeviceActivity.this, "token", "");
                        Intent intent = new Intent(DeviceActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeResult)) {
                    ToastUtil.showErrorDialogL(DeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        // Any exception from here to the gauge update, such as a missing data
                        // object or a non-numeric power value, lands in the catch and shows
                        // json_error.
                        DeviceBean bean = new Gson().fromJson(response.body(), DeviceBean.class);
                        // Code 0 in the body means success; any other code shows the server's err
                        // text.
                        if (bean.getCode() == 0) {

                            String irms = bean.getData().getIRms();
                            LogUtils.i("irms ---> " + irms);
                            String pfc = bean.getData().getPfc();
                            String powerNo = bean.getData().getPRms();
                            String temp = bean.getData().getTempStruct();
                            String swichstate = bean.getData().getSwitchState();
                            version = bean.getData().getVersion();
                            version_last = bean.getData().getVersion_last();

                            // Changes the switch only when it differs from the server state; these
                            // calls are not presses, so no command is sent.
                            if ("1".equals(swichstate)) {
                                if (!deviceSwitch.isChecked()) {
                                    deviceSwitch.setChecked(true);
                                }
                            } else {
                                if (deviceSwitch.isChecked()) {
                                    deviceSwitch.setChecked(false);
                                }
                            }

                            // Socket readings use only the grid, so the fixed-view layouts 1 and 2
                            // are hidden and layout 3 shown.
                            deviceInfoList.clear();
                            deviceInfoLayout1.setVisibility(View.GONE);
                            deviceInfoLayout2.setVisibility(View.GONE);
                            deviceInfoLayout3.setVisibility(View.VISIBLE);
                            LogUtils.i("irms2 ---> " + irms);
                            deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.electricity), irms + "A"));
                            deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.voltage), bean.getData().getURms() + "V"));
                            deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.offandontime), bean.getData().getSwnum() + " "));
                            adapter.notifyDataSetChanged();

                            lastMonth.setText(String.valueOf(bean.getData().getMonth_last()));
                            thisMonth.setText(String.valueOf(bean.getData().getMonth_this()));

                            String powerLimit = bean.getData().getRated_Power();
                            // parseInt throws on a decimal or empty value, which ends this handler
                            // in the catch before the gauge is updated.
                            retePower = Integer.parseInt(powerLimit);

                            // The gauge scale is maxP from the maxPower JSON when that is present
                            // and non-zero, else the rated power. Example: Rated_Power "3000" with
                            // maxP 2500 gives a scale of 2500; maxP 0 or no maxPower gives 3000.
                            // The maxP trio fields are only overwritten when maxPower is present.
                            double ratePower;
                            if (TextUtils.isEmpty(bean.getData().getMaxPower())) {
                                ratePower = Double.parseDouble(powerLimit);
                            } else {
                                MaxPowerBean maxPowerBean = new Gson().fromJson(bean.getData().getMaxPower(), MaxPowerBean.class);
                                maxP = maxPowerBean.getMaxP();
                                maxPwarn = maxPowerBean.getMaxPwarn();
                                maxPFlag = maxPowerBean.getMaxPFlag();

                                if (maxPowerBean.getMaxP() != 0) {
                                    ratePower = maxPowerBean.getMaxP();
                                } else {
                                    ratePower = Double.parseDouble(powerLimit);
                                }
                            }

                            LogUtils.i("rated ---> " + ratePower);

                            // getPRms is parsed as a double; an empty or null value throws and is
                            // reported as json_error.
                            initTempControl(Double.parseDouble(powerNo), ratePower);

                        } else {
                            ToastUtil.showErrorDialog(DeviceActivity.this, title, bean.getErr());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }

            }

            // Transport failures dismiss the loading dialog and show the generic error; the switch
            // and readings keep their previous values.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * Fetches a box line by id under the same INFO tag and status handling as initSocketInfo, then
     * updates the mode label, switch, readings, monthly totals and gauge, and stores leakType,
     * devNum, versions, power limits and mac.
     */
    private void initData() {

        String url = String.format("https://api.device.example/mobile/boxLine/info/%d", id);
        String token = SpUtil.getString(this, "token");

        Map<String, String> map = new HashMap<>(0);

        OkGoUtil.getRequets(url, "INFO", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                String codeStr = String.valueOf(response.code());
                String codeResult = codeStr.substring(0, 1);
                LogUtils.i("code ---> " + response.code());

                if ("4".equals(codeResult)) {
                    if ("401".equals(codeStr)) {
                        SpUtil.putString(DeviceActivity.this, "token", "");
                        Intent intent = new Intent(DeviceActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeResult)) {
                    ToastUtil.showErrorDialogL(DeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        DeviceBean bean = new Gson().fromJson(response.body(), DeviceBean.class);
                        if (bean.getCode() == 0) {

                            String flag = bean.getData().getLeakType();
                            leakType = flag;
                            devNum = bean.getData().getDevNum();

                            // Autoflag "1" selects a manual label (the second variant when
                            // leakType is "1") and sets autoFlag to false, so initSwitch rejects
                            // user toggles. Any other value, null included, selects the auto
                            // labels and allows switching again.
                            if ("1".equals(bean.getData().getAutoflag())) {
                                if ("1".equals(flag)) {
                                    deviceAutoflag.setText(R.string.model_manul2);
                                } else {
                                    deviceAutoflag.setText(R.string.model_manul);
                                }
                                autoFlag = false;
                            } else {
                                if ("1".equals(flag)) {
                                    deviceAutoflag.setText(R.string.model_auto2);
                                } else {
                                    deviceAutoflag.setText(R.string.model_auto);
                                }
                                autoFlag = true;
                            }
                            String irms = bean.getData().getIRms();
                            String pfc = bean.getData().getPfc();
                            String powerNo = bean.getData().getPRms();
                            version = bean.getData().getVersion();
                            version_last = bean.getData().getVersion_last();

                            String signal = bean.getData().getSwitchState();

                            if ("1".equals(signal)) {
                                if (!deviceSwitch.isChecked()) {
                                    deviceSwitch.setChecked(true);
                                }
                            } else {
                                if (deviceSwitch.isChecked()) {
                                    deviceSwitch.setChecked(false);
                                }
                            }

                            // These four linetype codes use the fixed text views; every other code
                            // builds the grid in the else branch.
                            if ("01".equals(linetype) || "02".equals(linetype) || "81".equals(linetype) || "82".equals(linetype)) {
                                deviceInfoLayout1.setVisibility(View.VISIBLE);
                                deviceInfoLayout2.setVisibility(View.VISIBLE);
                                deviceInfoLayout4.setVisibility(View.VISIBLE);
                                deviceInfoLayout5.setVisibility(View.VISIBLE);
                                deviceInfoLayout3.setVisibility(View.GONE);

                                LogUtils.i("irms1 ---> " + irms);
                                deviceElec.setText(irms + "A");
                                // Qualified with DeviceActivity.this because the local String
                                // powerNo declared above hides the field.
                                DeviceActivity.this.powerNo.setText(bean.getData().getPreact() + "W");
                                String temp = bean.getData().getTempStruct();
                                // An empty or null temperature is shown as 0℃ rather than a bare
                                // unit.
                                if (TextUtils.isEmpty(temp)) {
                                    deviceTemp.setText("0℃");
                                } else {
                                    deviceTemp.setText(temp + "℃");
                                }

                                deviceOffandontime.setText(bean.getData().getSwnum());
                                String fre = bean.getData().getFrequ();
                                powerFrequency.setText(fre + "Hz");
                                String vol = bean.getData().getURms();
                                deviceVolt.setText(vol + "V");
                                devicePowerM.setText(bean.getData().getPfc());

                            } else {
                                // Rows are added per phase A, B and C as current, optional voltage
                                // and one extra reading. Example for linetype 03 in three columns:
                                // A current, A voltage, temperature; B current, B voltage, getPfc
                                // value; C current, C voltage, getPreact value; then switch count
                                // and frequency. Codes other than 03, 83, 04 and 84 add no voltage
                                // rows, giving eight entries without that per-phase pattern.
                                deviceInfoList.clear();
                                deviceInfoLayout1.setVisibility(View.GONE);
                                deviceInfoLayout2.setVisibility(View.GONE);
                                deviceInfoLayout4.setVisibility(View.GONE);
                                deviceInfoLayout5.setVisibility(View.GONE);
                                deviceInfoLayout3.setVisibility(View.VISIBLE);

                                deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.a_ele), bean.getData().getA_IRms() + "A"));
                                // 03 and 83 use the a_vol label, 04 and 84 the an_vol label; the
                                // same choice repeats for phases B and C.
                                if ("03".equals(linetype) || "83".equals(linetype)) {
                                    deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.a_vol), bean.getData().getA_URms() + "V"));
                                } else if ("04".equals(linetype) || "84".equals(linetype)) {
                                    deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.an_vol), bean.getData().getA_URms() + "V"));
                                }

                                String temp = bean.getData().getTempStruct();
                                if (TextUtils.isEmpty(temp)) {
                                    deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.temperature), "0℃"));
                                } else {
                                    deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.temperature), temp + "℃"));
                                }

                                deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.b_ele), bean.getData().getB_IRms() + "A"));
                                if ("03".equals(linetype) || "83".equals(linetype)) {
                                    deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.b_vol), bean.getData().getB_URms() + "V"));
                                } else if ("04".equals(linetype) || "84".equals(linetype)) {
                                    deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.bn_vol), bean.getData().getB_URms() + "V"));
                                }

                                deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.power_m), bean.getData().getPfc()));

                                deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.c_ele), bean.getData().getC_IRms() + "A"));
                                if ("03".equals(linetype) || "83".equals(linetype)) {
                                    deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.c_vol), bean.getData().getC_URms() + "V"));
                                } else if ("04".equals(linetype) || "84".equals(linetype)) {
                                    deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.cn_vol), bean.getData().getC_URms() + "V"));
                                }
                                LogUtils.i("irms3 ---> " + irms);
                                deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.power_no), bean.getData().getPreact() + "W"));
                                deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.offandontime), bean.getData().getSwnum()));
                                deviceInfoList.add(new DeviceInfoBean(getResources().getString(R.string.frequency), bean.getData().getFrequ() + "Hz"));

                            }

                            // Covers both branches; in the fixed-view branch deviceInfoList is not
                            // cleared, so it keeps whatever it held before.
                            adapter.notifyDataSetChanged();

                            lastMonth.setText(String.valueOf(bean.getData().getMonth_last()));
                            thisMonth.setText(String.valueOf(bean.getData().getMonth_this()));

                            // Same scaling as in initSocketInfo: maxP when present and non-zero,
                            // else the rated power; a non-integer rated power throws here and
                            // skips the gauge and mac updates.
                            String powerLimit = bean.getData().getRated_Power();
                            retePower = Integer.parseInt(powerLimit);

                            double ratePower;
                            if (TextUtils.isEmpty(bean.getData().getMaxPower())) {
                                ratePower = Double.parseDouble(powerLimit);
                            } else {
                                MaxPowerBean maxPowerBean = new Gson().fromJson(bean.getData().getMaxPower(), MaxPowerBean.class);
                                maxP = maxPowerBean.getMaxP();
                                maxPwarn = maxPowerBean.getMaxPwarn();
                                maxPFlag = maxPowerBean.getMaxPFlag();

                                if (maxPowerBean.getMaxP() != 0) {
                                    ratePower = maxPowerBean.getMaxP();
                                } else {
                                    ratePower = Double.parseDouble(powerLimit);
                                }
                            }

                            LogUtils.i("rated ---> " + ratePower);

                            initTempControl(Double.parseDouble(powerNo), ratePower);
                            // Assigned only after the gauge update, so a parse failure above
                            // leaves the previous mac in place.
                            mac = bean.getData().getDeviceName();

                        } else {
                            ToastUtil.showErrorDialog(DeviceActivity.this, title, bean.getErr());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    private void initSwitch() {

        // Handles user toggles. The switch already shows the new state when this runs, so each
        // path either sends that state, asks for confirmation or gesture, or flips the switch
        // back.
        deviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls from fetches, dialogs and reverts are not presses, so returning
                // here keeps them from sending commands.
                if (!buttonView.isPressed()) {
                    return;
                }
                // In manual mode the toggle is undone and an error shown; no command is sent.
                if (!autoFlag) {
                    ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.model_manul_nodo));
                    if (deviceSwitch.isChecked()) {
                        deviceSwitch.setChecked(false);
                    } else {
                        deviceSwitch.setChecked(true);
                    }
                    return;
                }

                // With the gesture lock on, the command waits for GestureLoginActivity's result
                // under request code 101, handled in onActivityResult.
                if (isIsStartGesture) {
                    Intent intent = new Intent(DeviceActivity.this, GestureLoginActivity.class);
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                } else {
                    if (deviceSwitch.isChecked()) {
                        if (3 == type) {
                            sendSocketSwitch(true);
                        } else {
                            sendBoxSwitch(true);
                        }
                    } else {
                        if (3 == type) {
                            sendSocketSwitch(false);
                        } else {
                            // For box lines switched off, devNum decides: "1" opens
                            // showMainDialog, anything else sends the off command at once.
                            if ("1".equals(devNum) && !deviceSwitch.isChecked()) {
                                showMainDialog.show();
                            } else {
                                sendBoxSwitch(false);
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode ---> " + requestCode);
        LogUtils.i("resultCode ---> " + resultCode);
        // The switch already shows the requested state. A result of 1 sends that state (switching
        // off a main line still asks first), and any other result flips the switch back with a
        // message.
        if (requestCode == 101 && resultCode == GestureLoginActivity.RESULT_GESTURE) {
            // result defaults to 0 when absent, which takes the failure branch below.
            int result = data.getIntExtra("result", 0);
            if (1 == result) {
                if (deviceSwitch.isChecked()) {
                    if (3 == type) {
                        sendSocketSwitch(true);
                    } else {
                        sendBoxSwitch(true);
                    }
                } else {
                    if (3 == type) {
                        sendSocketSwitch(false);
                    } else {
                        if ("1".equals(devNum)) {
                            showMainDialog.show();
                        } else {
                            sendBoxSwitch(false);
                        }
                    }
                }
            } else {
                if (deviceSwitch.isChecked()) {
                    deviceSwitch.setChecked(false);
                } else {
                    deviceSwitch.setChecked(true);
                }
                ToastUtil.showErrorDialogL(this, title, getResources().getString(R.string.gesture_error));
            }

        } else if (requestCode == 101 && resultCode == 0) {
            // Reached when the gesture screen returns code 0, Activity.RESULT_CANCELED: the toggle
            // is undone without a message and nothing is sent.
            if (deviceSwitch.isChecked()) {
                deviceSwitch.setChecked(false);
            } else {
                deviceSwitch.setChecked(true);
            }
        }
    }

    private void timingStar() {
        // Removing any pending tick first keeps repeated commands from running two loops, and
        // resetting timing to 0 gives the full five-tick wait from the latest command.
        handler.removeCallbacks(runnable);
        timing = 0;
        handler.postDelayed(runnable, time);
    }

    /**
     * Sends the requested state as isOpen "true" or "false" for a type 3 device through
     * OkGoUtil.postRequest under the SWITCH tag. The countdown starts before the request, so a
     * refetch follows about five seconds later whatever the outcome; failures only show a message
     * and leave the switch as the user set it until that refetch.
     */
    private void sendSocketSwitch(boolean socketSwitch) {

        timingStar();
        mProgressDialog2.show();
        String url = String.format("https://api.device.example/mobile/socketDevice/%d/switch", id);
        String token = SpUtil.getString(this, "token");
        LogUtils.i("socketSwitch ---> " + socketSwitch);

        Map<String, String> map = new HashMap<>(1);
        map.put("isOpen", String.valueOf(socketSwitch));
        OkGoUtil.postRequest(url, "SWITCH", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                if (null != mProgressDialog2) {
                    mProgressDialog2.dismiss();
                }

                String codeStr = String.valueOf(response.code());
                String codeResult = codeStr.substring(0, 1);
                LogUtils.i("code ---> " + response.code());

                if ("4".equals(codeResult)) {
                    if ("401".equals(codeStr)) {
                        SpUtil.putString(DeviceActivity.this, "token", "");
                        Intent intent = new Intent(DeviceActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeResult)) {
                    ToastUtil.showErrorDialogL(DeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        FaultFeedbackBean bean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        // Only a non-zero code is reported; success needs no UI change because the
                        // switch already shows the requested state.
                        if (bean.getCode() != 0) {
                            ToastUtil.showErrorDialog(DeviceActivity.this, title, bean.getErr());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (null != mProgressDialog2) {
                    mProgressDialog2.dismiss();
                }
                ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * Box-line counterpart of sendSocketSwitch, sent through OkGoUtil.putRequest; it shares the
     * countdown, progress dialog, SWITCH tag and status handling, and skips the server's error
     * text when the screen is already finishing.
     */
    private void sendBoxSwitch(boolean boxSwitch) {

        timingStar();
        mProgressDialog2.show();
        String url = String.format("https://api.device.example/mobile/boxline/%d/switch", id);
        String token = SpUtil.getString(this, "token");
        LogUtils.i("boxSwitch ---> " + boxSwitch);

        Map<String, String> map = new HashMap<>(1);
        map.put("isOpen", String.valueOf(boxSwitch));
        OkGoUtil.putRequest(url, "SWITCH", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                if (null != mProgressDialog2) {
                    mProgressDialog2.dismiss();
                }

                String codeStr = String.valueOf(response.code());
                String codeResult = codeStr.substring(0, 1);
                LogUtils.i("code ---> " + response.code());

                if ("4".equals(codeResult)) {
                    if ("401".equals(codeStr)) {
                        SpUtil.putString(DeviceActivity.this, "token", "");
                        Intent intent = new Intent(DeviceActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeResult)) {
                    ToastUtil.showErrorDialogL(DeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        FaultFeedbackBean bean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        if (bean.getCode() != 0) {
                            if (isFinishing()) {
                                return;
                            }
                            ToastUtil.showErrorDialog(DeviceActivity.this, title, bean.getErr());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (null != mProgressDialog2) {
                    mProgressDialog2.dismiss();
                }
                ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * Maps a power reading onto the 0 to 60 gauge and labels it with the scale. The position is
     * power / ratedP * 60, capped at 60 and kept to two decimals: 1500 of 3000 gives 30.00, and
     * 4000 of 3000 gives 60.00 while the raw 4000 is still passed. The label uses kW with two
     * decimals above 1000 (3000 gives "3.00kW"), otherwise whole watts (800 gives "800W").
     */
    private void initTempControl(double power, double ratedP) {

        // Only the 0-and-0 placeholder from onCreate takes this branch, drawing the gauge at 0.001
        // with power 0 and a "0W" label. A non-zero power with a zero ratedP divides to infinity
        // in the else branch and is capped at 60.00.
        if (power == 0 && ratedP == 0) {
            int scaleCount = 1;
            String tips = "0W";
            if (ratedP > 1000) {
                tips = String.format("%.2f", ratedP / 1000) + "kW";
            } else {
                tips = String.format("%.0f", ratedP) + "W";
            }

            tips = getResources().getString(R.string.allpower) + "：" + tips;
            double tempsum = 0.001d;
            tempControl.setAngleRate(scaleCount);
            int minTem = 0;
            int maxTem = 60;
            tempControl.setTemp(minTem, maxTem, tempsum, 0, tips);
            tempControl.setCanRotate(false);

        } else {
            int scaleCount = 1;
            double nowTemp = power / ratedP * 60;
            String tempSum = "";
            if (nowTemp >= 60) {
                // Locale.US forces a dot as the decimal separator, so Double.parseDouble below can
                // read the text back in any device locale.
                tempSum = String.format(Locale.US, "%.2f", 60d);
            } else {
                tempSum = String.format(Locale.US, "%.2f", nowTemp);
            }
            String tips = "0W";
            if (ratedP > 1000) {
                tips = String.format("%.2f", ratedP / 1000) + "kW";
            } else {
                tips = String.format("%.0f", ratedP) + "W";
            }
            tips = getResources().getString(R.string.allpower) + "：" + tips;
            LogUtils.i("num ---> " + nowTemp);
            tempControl.setAngleRate(scaleCount);
            int minTem = 0;
            int maxTem = 60;
            // The capped two-decimal position and the raw power are passed separately, so the
            // position never exceeds maxTem while the actual power still reaches the gauge.
            tempControl.setTemp(minTem, maxTem, Double.parseDouble(tempSum), power, tips);
            tempControl.setCanRotate(false);
        }
    }


    /**
     * Click handler bound by ButterKnife for the four ids; every navigation uses the same fade
     * transition.
     */
    @OnClick({R.id.back, R.id.device_charts, R.id.right_menu, R.id.device_timing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;

            case R.id.device_timing:
                // Shared devices may not open the timing screen; type 3 opens TimingActivity2 and
                // other types TimingActivity, both given id and type.
                if (share) {
                    ToastUtil.showErrorDialog(DeviceActivity.this, title, getResources().getString(R.string.no_rule));
                } else {
                    if (3 == type) {
                        Intent intent1 = new Intent(this, TimingActivity2.class);
                        intent1.putExtra("id", id);
                        intent1.putExtra("type", type);
                        startActivity(intent1);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        Intent intent1 = new Intent(this, TimingActivity.class);
                        intent1.putExtra("id", id);
                        intent1.putExtra("type", type);
                        startActivity(intent1);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                }
                break;

            case R.id.device_charts:
                Intent intent = new Intent(this, ChartsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;

            // Opens the settings screen with the values from the last successful fetch; the box
            // variant also gets leakType. Before any fetch succeeds, the versions are null and the
            // power values 0.
            case R.id.right_menu:

                if (3 == type) {
                    Intent intent1 = new Intent(this, SocketSetActivity.class);
                    intent1.putExtra("name", name);
                    intent1.putExtra("id", id);
                    intent1.putExtra("type", type);
                    intent1.putExtra("iconId", iconId);
                    intent1.putExtra("deviceType", deviceType);
                    intent1.putExtra("version", version);
                    intent1.putExtra("version_last", version_last);
                    intent1.putExtra("share", share);
                    intent1.putExtra("mac", mac);
                    intent1.putExtra("retePower", retePower);
                    intent1.putExtra("maxP", maxP);
                    intent1.putExtra("maxPwarn", maxPwarn);
                    intent1.putExtra("maxPFlag", maxPFlag);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                } else {
                    Intent intent1 = new Intent(this, DeviceSetActivity.class);
                    intent1.putExtra("name", name);
                    intent1.putExtra("id", id);
                    intent1.putExtra("leakType", leakType);
                    intent1.putExtra("iconId", iconId);
                    intent1.putExtra("deviceType", deviceType);
                    intent1.putExtra("version", version);
                    intent1.putExtra("share", share);
                    intent1.putExtra("version_last", version_last);
                    intent1.putExtra("mac", mac);
                    intent1.putExtra("retePower", retePower);
                    intent1.putExtra("maxP", maxP);
                    intent1.putExtra("maxPwarn", maxPwarn);
                    intent1.putExtra("maxPFlag", maxPFlag);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }
                break;
        }
    }

    /**
     * Keeps name in sync with the title, so later chart and settings intents carry the new name;
     * an empty name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeLineNameEvent changeLineNameEvent) {

        if (!TextUtils.isEmpty(changeLineNameEvent.getName())) {
            name = changeLineNameEvent.getName();
            title.setText(changeLineNameEvent.getName());
        }
    }

    /**
     * Lets another screen request fresh data; it runs on the main thread and uses the same fetch
     * as onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataData(DeviceDataUpdataEvent deviceDataUpdataEvent) {

        if (3 == type) {
            initSocketInfo();
        } else {
            initData();
        }
    }
}
