/*
 * Shows the timed on/off tasks of one device, whose id and type arrive as intent extras, and lets
 * the user switch, delete or add them. onResume and pull-to-refresh both call initSocketData,
 * which fetches the tasks and refills timingList in place; the adapter built in initRecycler
 * renders that same list. A row's switch calls sendTimingSwitch and its delete button calls
 * sendDeleteSwitch. Each posts the row's group to the server and then reloads the list through
 * initSocketData, so every action ends with a fresh fetch. The three loading dialogs are created
 * in onCreate before onResume first shows one, and onDestroy cancels the three tagged requests and
 * dismisses the dialogs.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.zenrolio.wisdombox.bean.SwichTimeBean;
import com.zenrolio.wisdombox.bean.TimingBean2;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定时列表
 */
public class TimingActivity2 extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.timing_recycler)
    RecyclerView timingRecycler;
    @BindView(R.id.timing_null)
    TextView timingNull;
    @BindView(R.id.timing_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.time_add_layout)
    RelativeLayout timeAddLayaout;

    /**
     * Backing list handed to timingAdapter by reference. It is only cleared, refilled or trimmed
     * in place and never reassigned, so the adapter sees new rows after notifyDataSetChanged.
     */
    private List<TimingBean2.DataBean.ResultBean> timingList = new ArrayList<>();
    private Intent timingSetIntent;
    /**
     * Device id from the intent, 0 when the extra is absent; it fills the %d of every request URL
     * and is forwarded to AddTimingActivity.
     */
    private int id;
    private BaseQuickAdapter<TimingBean2.DataBean.ResultBean, BaseViewHolder> timingAdapter;
    private QMUITipDialog mProgressDialog;
    private QMUITipDialog mProgressDialog2;
    private QMUITipDialog deleteProgressDialog;
    /**
     * Read from the intent and only forwarded to AddTimingActivity; nothing else on this screen
     * uses it.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing);
        // Binding must follow setContentView so the views exist, and setTitleBar below uses the
        // bound fields.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.add_timing);
        title.setText(getResources().getString(R.string.timing_control));

        timingSetIntent = getIntent();
        if (null != timingSetIntent) {
            id = timingSetIntent.getIntExtra("id", 0);
            type = timingSetIntent.getIntExtra("type", 0);
            LogUtils.i("id ---> " + id);
            LogUtils.i("type ---> " + type);
        }

        // The adapter has to exist before any fetch returns, because initSocketData calls
        // timingAdapter.notifyDataSetChanged. The first fetch starts in onResume, which runs after
        // onCreate.
        initRefresh();
        initRecycler();

        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);

        mProgressDialog2 = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.doing))
                .create();
        mProgressDialog2.setCanceledOnTouchOutside(false);

        deleteProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.delete_loading))
                .create();
        deleteProgressDialog.setCanceledOnTouchOutside(false);

        // Runs after initRefresh and replaces the default-colored refresh header set there with
        // the header for the current theme.
        initTheme();
    }

    private void initTheme() {
        // theme 1 and theme 2 pick their own drawable and color; any other value falls back to the
        // default look.
        if (1 == theme) {
            //主题1
            timeAddLayaout.setBackgroundResource(R.drawable.yuan_85dp_theme1);
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(TimingActivity2.this, R.color.theme_1)));
        } else if (2 == theme) {
            //主题2
            timeAddLayaout.setBackgroundResource(R.drawable.yuan_85dp_theme2);
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(TimingActivity2.this, R.color.theme_2)));
        } else {
            //默认主题
            timeAddLayaout.setBackgroundResource(R.drawable.yuan_85dp);
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(TimingActivity2.this, R.color.main)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These strings are the same tags that the GET, delete and switch requests below are sent
        // with.
        OkGoUtil.cancalRequest("SWITCHTIMING");
        OkGoUtil.cancalRequest("DELETETIMING");
        OkGoUtil.cancalRequest("GETSOCKETTIMING");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mProgressDialog2 != null) {
            mProgressDialog2.dismiss();
        }
        if (deleteProgressDialog != null) {
            deleteProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AddTimingActivity, so newly added tasks
        // show up. The callbacks in initSocketData dismiss this dialog.
        mProgressDialog.show();
        initSocketData("https://api.timer.example/mobile/socketDevice/getTimed/%d");
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        //刷新头设置
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
        refreshLayout.setEnableOverScrollBounce(true);//是否启用回弹
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableOverScrollDrag(true);
        // A pull reloads the list. finishRefresh(1000) closes the header after 1000 ms whether or
        // not the request has finished.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                initSocketData("https://api.timer.example/mobile/socketDevice/getTimed/%d");
                refresh.finishRefresh(1000);
            }
        });
    }

    /**
     * 请求数据
     */
    private void initSocketData(String url) {
        // The single %d in the template is replaced by the device id; for example, id 12 puts 12
        // at the end of the path.
        String urlGet = String.format(url, id);
        String token = SpUtil.getString(this, "token");
        // Empty parameter map, because the device id travels in the path.
        Map<String, String> params = new HashMap<>(0);
        //请求数据
        OkGoUtil.getRequets(urlGet, "GETSOCKETTIMING", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (null != mProgressDialog)
                    mProgressDialog.dismiss();
                //获取请求返回码
                String codeStr = String.valueOf(response.code());
                // The first digit of the HTTP status picks the branch. For example, 401 starts
                // with "4" and is exactly "401", so the login screen opens. 404 starts with "4"
                // but is not 401, so the no_rule error shows. 503 starts with "5" and gives the
                // unknown-error dialog. 200 falls through to parsing the body.
                String firstCode = codeStr.substring(0, 1);
                if ("4".equals(firstCode)) {      //!! 4xx
                    if ("401".equals(codeStr)) {
                        //token失效
                        SpUtil.putString(TimingActivity2.this, "token", "");
                        Intent reLoginIntent = new Intent(TimingActivity2.this, LoginPsdActivity.class);
                        startActivity(reLoginIntent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(TimingActivity2.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(firstCode)) {         //!! 5xx
                    ToastUtil.showErrorDialogL(TimingActivity2.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        // A null body, a missing data object or a null result list makes a line in
                        // this block throw. The catch below turns that into the unknown-error
                        // dialog and leaves the old rows in place if the failure comes before
                        // clear.
                        TimingBean2 timingBean = new Gson().fromJson(response.body(), TimingBean2.class);
                        if (0 == timingBean.getCode()) {
                            // clear plus addAll keeps the same list instance the adapter holds.
                            timingList.clear();
                            timingList.addAll(timingBean.getData().getResult());
                            // A non-empty list shows the recycler and hides the empty text and the
                            // large add button; an empty list does the reverse.
                            if (null != timingList && timingList.size() > 0) {
                                //空布局
                                timingNull.setVisibility(View.GONE);
                                timeAddLayaout.setVisibility(View.GONE);
                                //列表
                                timingRecycler.setVisibility(View.VISIBLE);
                            } else {
                                //空布局
                                timingNull.setVisibility(View.VISIBLE);
                                timeAddLayaout.setVisibility(View.VISIBLE);
                                //列表
                                timingRecycler.setVisibility(View.GONE);
                            }
                            timingAdapter.notifyDataSetChanged();
                        } else {
                            //code 不为0
                            ToastUtil.showErrorDialog(TimingActivity2.this, title, timingBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(TimingActivity2.this, title, getResources().getString(R.string.weizhicuowu));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failed request: the loading dialog is closed and the generic error is shown, and
                // timingList is left untouched.
                if (null != mProgressDialog)
                    mProgressDialog.dismiss();
                ToastUtil.showErrorDialog(TimingActivity2.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        //布局管理器
        timingRecycler.setLayoutManager(new LinearLayoutManager(this));
        //适配器
        timingAdapter = new BaseQuickAdapter<TimingBean2.DataBean.ResultBean, BaseViewHolder>(R.layout.item_timing2, timingList) {
            @Override
            protected void convert(final BaseViewHolder helper, TimingBean2.DataBean.ResultBean item) {
                RelativeLayout mRelitimingLayout = helper.getView(R.id.item_timing_layout);
                // Rows alternate by adapter position: positions 0, 2 and 4 get cyan, and positions
                // 1 and 3 get white.
                if (helper.getAdapterPosition() % 2 == 0) {
                    mRelitimingLayout.setBackgroundResource(R.color.cyan);
                } else {
                    mRelitimingLayout.setBackgroundResource(R.color.white);
                }

                /**
                 * 开始时间
                 */
                TextView openTimingInfo = helper.getView(R.id.item_timing_opentiming_info);
                TextView openTimingTime = helper.getView(R.id.item_timing_opentiming);
                // The time is cut at ':' and only hour and minute are shown; for example,
                // "08:30:00" splits into three parts and displays "08:30". A value without ':'
                // gives one part, so the views are shown but no text is set.
                if (null != item.getOpenTime() && !TextUtils.isEmpty(item.getOpenTime())) {
                    String[] openTime = item.getOpenTime().split(":");
                    //显示info
                    openTimingInfo.setVisibility(View.VISIBLE);
                    openTimingTime.setVisibility(View.VISIBLE);

                    if (openTime.length > 1) {
                        helper.setText(R.id.item_timing_opentiming, openTime[0] + ":" + openTime[1]);
                    }
                } else {
                    //隐藏info
                    openTimingInfo.setVisibility(View.GONE);
                    openTimingTime.setVisibility(View.GONE);
                }

                /**
                 * 结束时间
                 */
                TextView closeTimingInfo = helper.getView(R.id.item_closetiming_info);
                TextView closeTimingTime = helper.getView(R.id.item_timing_closetiming);
                // Same rule as the open time; for example, "22:05:00" displays "22:05", and an
                // empty or null value hides both close views.
                if (null != item.getCloseTime() && !TextUtils.isEmpty(item.getCloseTime())) {
                    String[] closeTime = item.getCloseTime().split(":");
                    //显示info
                    closeTimingInfo.setVisibility(View.VISIBLE);
                    closeTimingTime.setVisibility(View.VISIBLE);

                    if (closeTime.length > 1) {
                        helper.setText(R.id.item_timing_closetiming, closeTime[0] + ":" + closeTime[1]);
                    }
                } else {
                    //隐藏info
                    closeTimingInfo.setVisibility(View.GONE);
                    closeTimingTime.setVisibility(View.GONE);
                }

                /**
                 * 循环时间
                 */
                StringBuilder week = new StringBuilder();
                if (item.getWeek().contains("1")) {
                    week.append(getResources().getString(R.string.monday));
                }
                if (item.getWeek().contains("2")) {
                    if (!TextUtils.isEmpty(week)) {
                        week.append(",");
                    }
                    week.append(getResources().getString(R.string.tuesday));
                }
                if (item.getWeek().contains("3")) {
                    if (!TextUtils.isEmpty(week)) {
                        week.append(",");
                    }
                    week.append(getResources().getString(R.string.wednesday));
                }
                if (item.getWeek().contains("4")) {
                    if (!TextUtils.isEmpty(week)) {
                        week.append(",");
                    }
                    week.append(getResources().getString(R.string.thursday));
                }
                if (item.getWeek().contains("5")) {
                    if (!TextUtils.isEmpty(week)) {
                        week.append(",");
                    }
                    week.append(getResources().getString(R.string.friday));
                }
                if (item.getWeek().contains("6")) {
                    if (!TextUtils.isEmpty(week)) {
                        week.append(",");
                    }
                    week.append(getResources().getString(R.string.saturday));
                }
                if (item.getWeek().contains("7")) {
                    if (!TextUtils.isEmpty(week)) {
                        week.append(",");
                    }
                    week.append(getResources().getString(R.string.sunday));
                }
                helper.setText(R.id.item_timing_content, week.toString().trim());


                /**
                 * 开关
                 */
                final Switch aSwitch = helper.getView(R.id.item_timing_switch);
                // The switch drawables follow the same three-way theme choice as initTheme.
                if (1 == theme) {
                    //主题1
                    aSwitch.setThumbResource(R.drawable.switch_thumb_theme1);
                    aSwitch.setTrackResource(R.drawable.switch_track_theme1);
                } else if (2 == theme) {
                    //主题2
                    aSwitch.setThumbResource(R.drawable.switch_thumb_theme2);
                    aSwitch.setTrackResource(R.drawable.switch_track_theme2);
                } else {
                    //默认主题
                    aSwitch.setThumbResource(R.drawable.switch_thumb);
                    aSwitch.setTrackResource(R.drawable.switch_track);
                }
                // Only enable == 1 shows as on; 0 and any other value show as off.
                if (1 == item.getEnable()) {
                    //开状态
                    aSwitch.setChecked(true);
                } else {
                    //关状态
                    aSwitch.setChecked(false);
                }
                // setChecked above runs while a listener from a previously bound row may still be
                // attached. The isPressed check means only a user's touch posts a change, not
                // these programmatic updates.
                aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        if (compoundButton.isPressed()) {
                            if (aSwitch.isChecked()) {
                                LogUtils.i("true");
                                // The new checked state is sent for this row's group; after the
                                // response, the list reload sets the switch to the server's value.
                                sendTimingSwitch(item.getGroup(),true);
                            } else {
                                LogUtils.i("false");
                                sendTimingSwitch(item.getGroup(),false);
                            }
                        }
                    }
                });

                //删除
                helper.getView(R.id.item_timing_btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("点击了删除 ---> " + helper.getAdapterPosition());
                        //删除-
                        timingList.remove(item);
                        // The row disappears at once, before the server answers, and the delete
                        // request is then posted with the row's group.
                        timingAdapter.notifyDataSetChanged();
                        sendDeleteSwitch("https://api.timer.example/mobile/socketDevice/deleteTimedTask/%d", item.getGroup());
                    }
                });

            }
        };
        //设置适配器
        timingRecycler.setAdapter(timingAdapter);
    }

    /**
     * 定时删除
     */
    private void sendDeleteSwitch(String url, String group) {
        // The delete dialog stays up until onSuccess or onError dismisses it. The group goes in
        // the POST parameters, and the device id fills the URL.
        deleteProgressDialog.show();
        String urlGet = String.format(url, id);
        String token = SpUtil.getString(this, "token");
        Map<String, String> params = new HashMap<>(1);
        params.put("group", group);
        // Tag DELETETIMING lets onDestroy cancel this request.
        OkGoUtil.postRequest(urlGet, "DELETETIMING", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                deleteProgressDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    SwichTimeBean swichTimeBean = new Gson().fromJson(response.body(), SwichTimeBean.class);
                    // The list is reloaded in every case, so a row removed locally comes back when
                    // the server did not delete it; on a non-zero code the server error is shown.
                    if (0 == swichTimeBean.getCode()) {
                        initSocketData("https://api.timer.example/mobile/socketDevice/getTimed/%d");
                    } else {
                        initSocketData("https://api.timer.example/mobile/socketDevice/getTimed/%d");
                        ToastUtil.showErrorDialog(TimingActivity2.this, title, swichTimeBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    initSocketData("https://api.timer.example/mobile/socketDevice/getTimed/%d");
                    ToastUtil.showErrorDialog(TimingActivity2.this, title, getResources().getString(R.string.weizhicuowu));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                deleteProgressDialog.dismiss();
                initSocketData("https://api.timer.example/mobile/socketDevice/getTimed/%d");
                ToastUtil.showErrorDialog(TimingActivity2.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * 定时开关
     */
    private void sendTimingSwitch(String group, boolean open) {
        // mProgressDialog2 covers the switch request until one of its callbacks dismisses it.
        mProgressDialog2.show();
        String url = String.format("https://api.timer.example/mobile/socketDevice/updateTimedTask/%d", id);
        String token = SpUtil.getString(this, "token");
        Map<String, String> params = new HashMap<>(1);
        // The server receives "1" to enable and "0" to disable.
        if (open) {
            params.put("enable", "1");
        } else {
            params.put("enable", "0");
        }
        params.put("group", group);
        OkGoUtil.postRequest(url, "SWITCHTIMING", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mProgressDialog2.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    SwichTimeBean swichTimeBean = new Gson().fromJson(response.body(), SwichTimeBean.class);
                    // A code of 0 needs no message; any other code shows the server's err text.
                    if (0 != swichTimeBean.getCode()) {
                        //code 不为0
                        ToastUtil.showErrorDialog(TimingActivity2.this, title, swichTimeBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(TimingActivity2.this, title, getResources().getString(R.string.weizhicuowu));
                }
                // The reload runs after success, a non-zero code and a parse failure alike. A
                // switch the server rejected therefore snaps back to its stored state.
                initSocketData("https://api.timer.example/mobile/socketDevice/getTimed/%d");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialog2.dismiss();
                // A network failure also reloads, which restores the switch the user had flipped.
                initSocketData("https://api.timer.example/mobile/socketDevice/getTimed/%d");
                ToastUtil.showErrorDialog(TimingActivity2.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    @OnClick({R.id.back, R.id.right, R.id.time_add_layout})
    public void onViewClicked(View view) {
        // The title-bar text and the empty-state add layout open AddTimingActivity with the same
        // id and type extras; back only finishes.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                Intent addTimingIntent = new Intent(TimingActivity2.this, AddTimingActivity.class);
                addTimingIntent.putExtra("id", id);
                addTimingIntent.putExtra("type", type);
                startActivity(addTimingIntent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.time_add_layout:
                Intent addIntent = new Intent(TimingActivity2.this, AddTimingActivity.class);
                addIntent.putExtra("id", id);
                addIntent.putExtra("type", type);
                startActivity(addIntent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            default:
                break;
        }
    }
}
