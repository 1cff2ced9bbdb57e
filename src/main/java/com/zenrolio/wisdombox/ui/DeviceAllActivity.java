/*
 * Shows one box's dashboard and the grid of its lines, loading both from the server with a stored
 * token each time the screen resumes or is pulled to refresh. initData fills allBoxList for the
 * grid adapter and dismisses the loading dialog opened in onCreate. initBoxData splits the monthly
 * total into five animated digit tickers and fills the day, overall, current, temperature and
 * voltage labels. Both callbacks handle a 401 by clearing the token and opening the login screen.
 * Values from the intent and the dashboard (id, share, version, mac, name) are passed on to the
 * line detail and menu screens, and a ChangeDeviceNameEvent keeps the title and name current.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.BoxDataBean;
import com.zenrolio.wisdombox.bean.ChangeDeviceNameEvent;
import com.zenrolio.wisdombox.bean.DeviceAllBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceAllActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.deviceall_refreshLayout)
    SmartRefreshLayout deviceAllRefreshLayout;
    @BindView(R.id.deviceall_recycler)
    RecyclerView deviceAllRecycler;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.cost_day)
    TextView costDay;
    @BindView(R.id.cost_all)
    TextView costAll;
    /**
     * Five tickers, each showing one character of the formatted monthly total; onCreate gives each
     * the number list and "0", and initBoxData animates only those whose character changed.
     */
    @BindView(R.id.deviceall_ge)
    TickerView deviceallGe;
    @BindView(R.id.deviceall_shi)
    TickerView deviceallShi;
    @BindView(R.id.deviceall_bai)
    TickerView deviceallBai;
    @BindView(R.id.deviceall_qian)
    TickerView deviceallQian;
    @BindView(R.id.deviceall_wan)
    TickerView deviceallWan;
    @BindView(R.id.deviceall_elec)
    TextView deviceallElec;
    @BindView(R.id.deviceall_temp)
    TextView deviceallTemp;
    @BindView(R.id.deviceall_volt)
    TextView deviceallVolt;
    @BindView(R.id.device_icon)
    ImageView deviceIcon;
    @BindView(R.id.device_icon_back)
    RelativeLayout deviceIconBack;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;

    private Intent deviceAllIntent;

    /**
     * Title text; it starts from the "name" extra and is replaced by non-empty names from
     * ChangeDeviceNameEvent, so the menu screen always gets the latest one.
     */
    private String name;

    /**
     * Box id from the "id" extra, 0 when absent; it goes into both request URLs and into the
     * extras for the menu screen.
     */
    private int id;

    private BaseQuickAdapter<DeviceAllBean.DataBean.SimpleVoListBean, BaseViewHolder> allBoxAdapter;

    /**
     * Backing list of the grid adapter; initData clears and refills this same instance, so
     * reassigning it would leave the adapter drawing a stale list.
     */
    private List<DeviceAllBean.DataBean.SimpleVoListBean> allBoxList = new ArrayList<>();

    /**
     * Copied from the dashboard response and forwarded to the menu screen; both stay null until
     * the first dashboard load with code 0.
     */
    private String version;
    private String version_last;

    /**
     * From the "share" extra, false by default, and forwarded unchanged to the line detail and
     * menu screens.
     */
    private boolean share;

    /**
     * Loading dialog shown at the end of onCreate; it is dismissed by either initData callback or
     * in onDestroy.
     */
    private QMUITipDialog mProgressDialog;

    private int deviceType;

    /**
     * Starts as an empty string, but onCreate overwrites it with the "mac" extra, which is null
     * when the extra is missing.
     */
    private String mac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceall);
        // Light status-bar icons go with the white tint applied below to the back button, menu
        // icon, title and right text.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        ButterKnife.bind(this);
        back.setColorFilter(ContextCompat.getColor(this, R.color.white));
        rightMenu.setColorFilter(ContextCompat.getColor(this, R.color.white));
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        right.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Pairs with the unregister in onDestroy; without it onMessageEvent would never receive
        // name changes.
        EventBus.getDefault().register(this);
        rightMenu.setVisibility(View.VISIBLE);
        deviceAllIntent = getIntent();
        name = deviceAllIntent.getStringExtra("name");
        mac = deviceAllIntent.getStringExtra("mac");
        deviceType = deviceAllIntent.getIntExtra("deviceType", 0);
        title.setText(name);
        id = deviceAllIntent.getIntExtra("id", 0);
        share = deviceAllIntent.getBooleanExtra("share", false);
        LogUtils.i("share ---> " + share);
        // The refresh header and grid are set up before any data exists; the first load happens in
        // onResume, which runs after onCreate.
        initRefresh();
        initRecycler();
        // Each ticker needs a character list before setText so later digit changes can scroll;
        // starting at "0" also makes the equality check in initBoxData animate any nonzero first
        // digit.
        deviceallGe.setCharacterLists(TickerUtils.provideNumberList());
        deviceallGe.setText("0");
        deviceallShi.setCharacterLists(TickerUtils.provideNumberList());
        deviceallShi.setText("0");
        deviceallBai.setCharacterLists(TickerUtils.provideNumberList());
        deviceallBai.setText("0");
        deviceallQian.setCharacterLists(TickerUtils.provideNumberList());
        deviceallQian.setText("0");
        deviceallWan.setCharacterLists(TickerUtils.provideNumberList());
        deviceallWan.setText("0");
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Touches outside do not cancel it, so the user waits for the first grid load; the
        // initData started in onResume closes it on success or error.
        mProgressDialog.show();
    }

    /**
     * Restarts the ticker from 0 with an overshoot interpolator, so a new digit always counts up
     * from zero instead of moving from the old one.
     */
    private void setTicker(TickerView tickerView, int total) {
        tickerView.setAnimationInterpolator(new OvershootInterpolator());
        tickerView.setCharacterLists(TickerUtils.provideNumberList());
        setNumber(tickerView, 0, total);
    }

    // Counts the ticker up one step every 100 ms until the target digit is reached
    private void setNumber(TickerView tickerView, int number, int numbers) {
        // Each step posts one runnable to a Handler on the current thread's looper and schedules
        // the next step from inside it; for a target of 3 the ticker shows 0, 1 and 2 at 100, 200
        // and 300 ms, then 3 at 400 ms. A target of 0 just sets "0" after 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (number < numbers) {
                    tickerView.setText(String.valueOf(number));
                    setNumber(tickerView, number + 1, numbers);
                } else {
                    tickerView.setText(String.valueOf(numbers));
                }
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, so returning from the detail or menu screen refreshes
        // the grid and the dashboard.
        initData();
        initBoxData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initBoxData() {
        // The tag "DASHBOARD" is the one onDestroy cancels; the box id is part of the path here
        // rather than a parameter.
        String url = String.format("https://server.example/mobile/boxLine/getDashBoard/%d", id);
        String token = SpUtil.getString(this, "token");
        Map<String, String> params = new HashMap<>(0);
        OkGoUtil.getRequets(url, "DASHBOARD", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only the first digit of the HTTP status picks the branch: 401 logs out, any
                // other 4xx and any 5xx show an error, and everything else, such as 200, is parsed
                // as JSON.
                String codes = String.valueOf(response.code());
                String code = codes.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)) {
                    if ("401".equals(codes)) {
                        // Clearing the stored token before opening login keeps later requests from
                        // sending the rejected token.
                        SpUtil.putString(DeviceAllActivity.this, "token", "");
                        Intent intent = new Intent(DeviceAllActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceAllActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(code)) {
                    ToastUtil.showErrorDialogL(DeviceAllActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    BoxDataBean boxDataBean;
                    try {
                        boxDataBean = new Gson().fromJson(response.body(), BoxDataBean.class);
                        if (boxDataBean.getCode() == 0) {
                            // month_total must parse as a double; a missing or non-numeric value
                            // throws and lands in the catch with the JSON error dialog.
                            double total = Double.parseDouble(boxDataBean.getData().getMonth_total());
                            version = boxDataBean.getData().getVersion();
                            version_last = boxDataBean.getData().getVersion_last();
                            // When the total is 0 or less, the tickers keep whatever they showed
                            // before.
                            if (total > 0) {
                                // Split the formatted monthly total into single characters for the ticker views
                                DecimalFormat df = new DecimalFormat(".0");
                                // The ".0" pattern gives one decimal and no forced integer digit,
                                // so 1234.56 becomes "1234.6" and 0.5 becomes ".5".
                                String h = df.format(total);
                                LogUtils.i("total ---> " + h);
                                if (h.length() > 0) {
                                    // The last character is the decimal digit: "1234.6" gives 6
                                    // here.
                                    String ge = h.substring(h.length() - 1, h.length());
                                    // A ticker is restarted only when its digit differs from what
                                    // it shows, so a refresh with an unchanged total does not
                                    // replay the count-up.
                                    if (TextUtils.isEmpty(deviceallGe.getText()) || !ge.equals(deviceallGe.getText().trim())) {
                                        setTicker(deviceallGe, Integer.parseInt(ge));
                                    }
                                } else {
                                    deviceallGe.setCharacterLists(TickerUtils.provideNumberList());
                                    deviceallGe.setText("0");
                                }
                                if (h.length() > 2) {
                                    // Skips the separator at length-2; for "1234.6" this is index
                                    // 3, the 4. For ".5" the length is 2, so this ticker and every
                                    // higher one are reset to "0".
                                    String shi = h.substring(h.length() - 3, h.length() - 2);
                                    if (TextUtils.isEmpty(deviceallShi.getText()) || !shi.equals(deviceallShi.getText().trim())) {
                                        setTicker(deviceallShi, Integer.parseInt(shi));
                                    }
                                } else {
                                    deviceallShi.setCharacterLists(TickerUtils.provideNumberList());
                                    deviceallShi.setText("0");
                                }
                                if (h.length() > 3) {
                                    // For "1234.6" this takes index 2, the 3.
                                    String bai = h.substring(h.length() - 4, h.length() - 3);
                                    if (TextUtils.isEmpty(deviceallBai.getText()) || !bai.equals(deviceallBai.getText().trim())) {
                                        setTicker(deviceallBai, Integer.parseInt(bai));
                                    }
                                } else {
                                    deviceallBai.setCharacterLists(TickerUtils.provideNumberList());
                                    deviceallBai.setText("0");
                                }
                                if (h.length() > 4) {
                                    // For "1234.6" this takes index 1, the 2.
                                    String qian = h.substring(h.length() - 5, h.length() - 4);
                                    if (TextUtils.isEmpty(deviceallQian.getText()) || !qian.equals(deviceallQian.getText().trim())) {
                                        setTicker(deviceallQian, Integer.parseInt(qian));
                                    }
                                } else {
                                    deviceallQian.setCharacterLists(TickerUtils.provideNumberList());
                                    deviceallQian.setText("0");
                                }
                                if (h.length() > 5) {
                                    // For "1234.6" this takes index 0, the 1. There are only five
                                    // positions, so "123456.7" shows 3, 4, 5, 6 and 7, and the
                                    // leading 1 and 2 are not displayed.
                                    String wan = h.substring(h.length() - 6, h.length() - 5);
                                    LogUtils.i("wan ---> " + wan);
                                    if (TextUtils.isEmpty(deviceallWan.getText()) || !wan.equals(deviceallWan.getText().trim())) {
                                        setTicker(deviceallWan, Integer.parseInt(wan));
                                    }
                                } else {
                                    LogUtils.i("wan ---> 0");
                                    deviceallWan.setCharacterLists(TickerUtils.provideNumberList());
                                    deviceallWan.setText("0");
                                }
                            }
                            // An empty value leaves the previous label text; a non-empty one is
                            // rounded to one decimal, so 12.34 becomes "12.3".
                            if (!TextUtils.isEmpty(boxDataBean.getData().getYesterday_total())) {
                                double double1 = Double.parseDouble(boxDataBean.getData().getYesterday_total());
                                costDay.setText(String.format("%.1f", double1));
                            }
                            if (!TextUtils.isEmpty(boxDataBean.getData().getTotal())) {
                                double double1 = Double.parseDouble(boxDataBean.getData().getTotal());
                                costAll.setText(String.format("%.1f", double1));
                            }
                            if (!TextUtils.isEmpty(boxDataBean.getData().getIRms())) {
                                double double1 = Double.parseDouble(boxDataBean.getData().getIRms());
                                deviceallElec.setText(String.format("%.1f", double1) + "A");
                            }
                            // With sub-devices, the highest temperature and the highest voltage
                            // among them are shown; sub-devices with empty values are skipped, and
                            // if none has a value the label keeps its old text.
                            if (boxDataBean.getData().getSubDevice() != null && boxDataBean.getData().getSubDevice().size() > 0) {
                                List<Double> tempList = new ArrayList<>();
                                List<Double> voltList = new ArrayList<>();
                                for (int i = 0; i < boxDataBean.getData().getSubDevice().size(); i++) {
                                    if (!TextUtils.isEmpty(boxDataBean.getData().getSubDevice().get(i).getProperty().getTempStruct())) {
                                        double tempDouble = Double.parseDouble(boxDataBean.getData().getSubDevice().get(i).getProperty().getTempStruct());
                                        tempList.add(tempDouble);
                                    }
                                    if (!TextUtils.isEmpty(boxDataBean.getData().getSubDevice().get(i).getProperty().getURms())) {
                                        double voltDouble = Double.parseDouble(boxDataBean.getData().getSubDevice().get(i).getProperty().getURms());
                                        voltList.add(voltDouble);
                                    }
                                }
                                if (!tempList.isEmpty()) {
                                    // Collections.max returns a Double whose toString is appended,
                                    // so 36.5 shows as "36.5℃" and 220 as "220.0V".
                                    deviceallTemp.setText(Collections.max(tempList) + "℃");
                                }
                                if (!voltList.isEmpty()) {
                                    deviceallVolt.setText(Collections.max(voltList) + "V");
                                }
                            } else {
                                // Without sub-devices, the box's own values are shown as received,
                                // with no reformatting.
                                if (!TextUtils.isEmpty(boxDataBean.getData().getURms())) {
                                    deviceallVolt.setText(boxDataBean.getData().getURms() + "V");
                                }
                                if (!TextUtils.isEmpty(boxDataBean.getData().getTempStruct())) {
                                    deviceallTemp.setText(boxDataBean.getData().getTempStruct() + "℃");
                                }
                            }
                        } else {
                            // A code other than 0 shows the server's err message, and no label is
                            // changed.
                            ToastUtil.showErrorDialog(DeviceAllActivity.this, title, boxDataBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(DeviceAllActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Shows a generic error; the loading dialog is left alone here because only
                // initData dismisses it.
                ToastUtil.showErrorDialog(DeviceAllActivity.this, title, getResources().getString(R.string.weizhicuowu));
                LogUtils.i("response ---> " + response.body());
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops name events after the activity is gone, and the requests are
        // cancelled by the tags they were issued with so pending callbacks are dropped.
        EventBus.getDefault().unregister(this);
        OkGoUtil.cancalRequest("GETBOXLINESSTATUS");
        OkGoUtil.cancalRequest("DASHBOARD");
        OkGoUtil.cancalRequest("GETERRORINFO2");
        // The dialog may still be showing if no initData callback has run yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void initRefresh() {
        deviceAllRefreshLayout.setRefreshHeader(new MaterialHeader(this)
                .setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
        deviceAllRefreshLayout.setEnableOverScrollBounce(true);
        deviceAllRefreshLayout.setReboundDuration(300);
        deviceAllRefreshLayout.setEnableOverScrollDrag(true);
        // Pull-to-refresh reruns both loads; finishRefresh(1000) closes the header after a fixed
        // one-second delay, whether or not the responses have arrived.
        deviceAllRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                initBoxData();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void initRecycler() {
        deviceAllRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // convert runs for each bound cell and sets the name, badge, colours and icons from the
        // item, because holders are reused between items.
        allBoxAdapter = new BaseQuickAdapter<DeviceAllBean.DataBean.SimpleVoListBean, BaseViewHolder>(R.layout.item_boxall, allBoxList) {
            @Override
            protected void convert(BaseViewHolder helper, final DeviceAllBean.DataBean.SimpleVoListBean item) {
                RelativeLayout mainLayout = (RelativeLayout) helper.getView(R.id.item_boxall_layout);
                TextView itemName = (TextView) helper.getView(R.id.item_device_name);
                itemName.setText(item.getName());
                ImageView deviceError = (ImageView) helper.getView(R.id.item_device_error);
                // The error badge is hidden only when warning equals this exact literal; any other
                // value, including null, shows it.
                if ("正常".equals(item.getWarning())) {
                    deviceError.setVisibility(View.GONE);
                } else {
                    deviceError.setVisibility(View.VISIBLE);
                }
                ImageView deviceIcon = (ImageView) helper.getView(R.id.item_device_icon);
                ImageView infoImage = (ImageView) helper.getView(R.id.item_device_info);
                TextView deviceInfo = (TextView) helper.getView(R.id.item_boxall_online_info);
                // Only "ONLINE" counts as online; any other status, including null, gets the cream
                // background, hint colours and offline icon.
                if ("ONLINE".equals(item.getOnOffStatus())) {
                    mainLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_white);
                    deviceInfo.setText(getResources().getString(R.string.online_info));
                    itemName.setTextColor(ContextCompat.getColor(DeviceAllActivity.this, R.color.black));
                    deviceInfo.setTextColor(ContextCompat.getColor(DeviceAllActivity.this, R.color.main));
                    // Switch state 1 gives an online cell the danger icon instead of the online
                    // one.
                    if (1 == item.getSwitchState()) {
                        infoImage.setBackgroundResource(R.drawable.icon_denger);
                    } else {
                        infoImage.setBackgroundResource(R.drawable.icon_online);
                    }
                } else {
                    mainLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_cream);
                    deviceInfo.setText(getResources().getString(R.string.offline_info));
                    itemName.setTextColor(ContextCompat.getColor(DeviceAllActivity.this, R.color.hint));
                    deviceInfo.setTextColor(ContextCompat.getColor(DeviceAllActivity.this, R.color.hint));
                    helper.setBackgroundResource(R.id.item_device_info, R.drawable.icon_offline);
                }
                // State 1 shows the off icon, 5 sets no background, and every other state shows
                // the on icon; for 5 the view keeps whatever background it already had.
                if (1 == item.getSwitchState()) {
                    deviceIcon.setBackgroundResource(R.drawable.off);
                } else {
                    if (5 != item.getSwitchState()) {
                        deviceIcon.setBackgroundResource(R.drawable.on);
                    }
                }

                helper.getView(R.id.item_device_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Offline cells open nothing and show a not-online message instead.
                        if ("ONLINE".equals(item.getOnOffStatus())) {
                            Intent intent = new Intent(DeviceAllActivity.this, DeviceActivity.class);
                            intent.putExtra("name", item.getName());
                            intent.putExtra("id", item.getId());
                            // The device type is sent twice: the raw value under "type" and a
                            // string under "deviceType".
                            intent.putExtra("type", item.getDeviceType());
                            intent.putExtra("switchstate", item.getSwitchState());
                            intent.putExtra("linetype", item.getLineType());
                            intent.putExtra("deviceType", String.valueOf(item.getDeviceType()));
                            intent.putExtra("share", share);
                            // iconId is added only when the item has an icon, so otherwise the
                            // receiver gets no such extra.
                            if (!TextUtils.isEmpty(item.getIcon())) {
                                intent.putExtra("iconId", item.getIcon());
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            ToastUtil.showErrorDialogL(DeviceAllActivity.this, title, getResources().getString(R.string.device_no_online));
                        }
                    }
                });
            }
        };
        deviceAllRecycler.setAdapter(allBoxAdapter);
    }

    /**
     * Maps an icon number to a drawable: empty text counts as 0, each of 0 through 15 picks one
     * image, and any other number leaves the image unchanged; text that is not an integer throws
     * NumberFormatException.
     */
    private void setIcon(String icon, ImageView imageView) {
        int iconId;
        if (TextUtils.isEmpty(icon)) {
            iconId = 0;
        } else {
            iconId = Integer.parseInt(icon);
        }
        if (iconId == 0) {
            imageView.setImageResource(R.drawable.mz0161);
        } else if (iconId == 1) {
            imageView.setImageResource(R.drawable.mz0110_b);
        } else if (iconId == 2) {
            imageView.setImageResource(R.drawable.mz0153_b);
        } else if (iconId == 3) {
            imageView.setImageResource(R.drawable.mz0119_b);
        } else if (iconId == 4) {
            imageView.setImageResource(R.drawable.mz0111_b);
        } else if (iconId == 5) {
            imageView.setImageResource(R.drawable.mz0155_b);
        } else if (iconId == 6) {
            imageView.setImageResource(R.drawable.mz0154_b);
        } else if (iconId == 7) {
            imageView.setImageResource(R.drawable.mz0112_b);
        } else if (iconId == 8) {
            imageView.setImageResource(R.drawable.mz0151_b);
        } else if (iconId == 9) {
            imageView.setImageResource(R.drawable.mz0150_b);
        } else if (iconId == 10) {
            imageView.setImageResource(R.drawable.mz0149_b);
        } else if (iconId == 11) {
            imageView.setImageResource(R.drawable.mz0113_b);
        } else if (iconId == 12) {
            imageView.setImageResource(R.drawable.mz0115_b);
        } else if (iconId == 13) {
            imageView.setImageResource(R.drawable.mz0114_b);
        } else if (iconId == 14) {
            imageView.setImageResource(R.drawable.mz0118_b);
        } else if (iconId == 15) {
            imageView.setImageResource(R.drawable.mz0116_b);
        }
    }


    private void initData() {
        // The tag "GETBOXLINESSTATUS" is cancelled in onDestroy; here the box id goes as a query
        // parameter, unlike the path id in initBoxData.
        String url = "https://server.example/mobile/getBoxLinesStatus";
        String token = SpUtil.getString(this, "token");
        Map<String, String> params = new HashMap<>(1);
        params.put("id", String.valueOf(id));
        OkGoUtil.getRequets(url, "GETBOXLINESSTATUS", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissing first closes the loading dialog on every outcome, including 4xx, 5xx
                // and parse errors.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                String codes = String.valueOf(response.code());
                String code = codes.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)) {
                    if ("401".equals(codes)) {
                        SpUtil.putString(DeviceAllActivity.this, "token", "");
                        Intent intent = new Intent(DeviceAllActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceAllActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(code)) {
                    ToastUtil.showErrorDialogL(DeviceAllActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    DeviceAllBean deviceAllBean;
                    try {
                        deviceAllBean = new Gson().fromJson(response.body(), DeviceAllBean.class);
                        if (deviceAllBean.getCode() == 0) {
                            // Calling clear and then addAll on the list the adapter holds,
                            // followed by notifyDataSetChanged, replaces the grid contents in one
                            // redraw.
                            allBoxList.clear();
                            allBoxList.addAll(deviceAllBean.getData().getSimpleVoList());
                            allBoxAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showErrorDialog(DeviceAllActivity.this, title, deviceAllBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the failure came after clear, for example a null line list passed to
                        // addAll, the grid is redrawn empty; otherwise the old lines are redrawn.
                        allBoxAdapter.notifyDataSetChanged();
                        ToastUtil.showErrorDialog(DeviceAllActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The dialog is closed on network failure as well, so the screen is not left
                // blocked.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.showErrorDialog(DeviceAllActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });

    }

    /**
     * Butter Knife binds this one method to both the back button and the menu icon.
     */
    @OnClick({R.id.back, R.id.right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.right_menu:
                // The menu screen receives the current name, which may have been changed by an
                // event, and version values that stay null until a dashboard load has succeeded.
                Intent intent = new Intent(this, DeviceAllMenuActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("version", version);
                intent.putExtra("version_last", version_last);
                intent.putExtra("share", share);
                intent.putExtra("mac", mac);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the title can be set directly; empty names are ignored and
     * leave the current title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDeviceNameEvent event) {
        if (!TextUtils.isEmpty(event.getName())) {
            name = event.getName();
            title.setText(event.getName());
        }
    }
}
