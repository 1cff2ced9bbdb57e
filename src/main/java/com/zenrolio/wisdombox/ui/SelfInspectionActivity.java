/*
 * Shows and edits the leakage-protection settings of one box line, identified by the integer id
 * read from the launching intent. On creation it fetches the current settings and mirrors them
 * into three switches and a day/time label. Taps on the auto-inspection and auto-reclose switches,
 * and picks from the time picker, each send a PUT at once. The manual switch only reveals a submit
 * button, which posts a manual test behind a loading dialog. Every request uses the id, a token
 * read from preferences, the same status-code handling and a tag that onDestroy cancels.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.SelfInspBean;
import com.zenrolio.wisdombox.bean.SwichTimeBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/*************************************************************************
 * 安全检查：漏电自检、漏电保护开关
 ************************************************************************/
public class SelfInspectionActivity extends BaseActivity {

    /**
     * Loading dialog built in onCreate and shown only while a manual test runs; both test
     * callbacks and onDestroy dismiss it.
     */
    private QMUITipDialog mProgressDialog;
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
    @BindView(R.id.selfinspec_manualinspection)
    Switch selfinspecManualinspection;
    @BindView(R.id.self_inspection_submit_info)
    TextView selfInspectionSubmitInfo;
    @BindView(R.id.self_inspection_submit)
    TextView selfInspectionSubmit;
    @BindView(R.id.selfinspec_autoinspection)
    Switch selfinspecAutoinspection;
    @BindView(R.id.selfinspec_autoinclose)
    Switch selfinspecAutoinclose;
    @BindView(R.id.ipspection_time)
    TextView ipspectionTime;
    @BindView(R.id.ipspection_time_layout)
    RelativeLayout ipspectionTimeLayout;

    /**
     * Rebuilt on every tap of the time row rather than reused, so each picker opens at its start
     * date.
     */
    private TimePickerView pvTime;
    /**
     * Zero-padded day of month such as "05", written only by initData from the server response.
     */
    private String day;
    /**
     * Server time as "HH:mm", e.g. "09:03", built alongside day in initData.
     */
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_inspection);
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        title.setText(R.string.self_inspection);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.record);
        // When the extra is missing, id stays 0 and is still formatted into every request URL
        // through %d.
        inspectIntent = getIntent();
        if (inspectIntent != null) {
            id = inspectIntent.getIntExtra("id", 0);
        }
        // The GET starts before the listeners and the dialog are set up; its response arrives
        // later and calls setChecked, which the isPressed checks in the listeners keep from
        // sending PUTs back.
        initData();
        initOnlistener();
        // Built before any click can reach the submit button, because onViewClicked shows it
        // without a null check.
        mProgressDialog = new QMUITipDialog.Builder(SelfInspectionActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.scaning))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);

        initTheme();
    }

    /**
     * Theme 1 or 2 swaps the submit background and all three switch thumbs and tracks; any other
     * value keeps the layout's drawables.
     */
    private void initTheme() {
        if (1 == theme) {
            selfInspectionSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
            selfinspecManualinspection.setThumbResource(R.drawable.switch_thumb_theme1);
            selfinspecManualinspection.setTrackResource(R.drawable.switch_track_theme1);
            selfinspecAutoinclose.setThumbResource(R.drawable.switch_thumb_theme1);
            selfinspecAutoinclose.setTrackResource(R.drawable.switch_track_theme1);
            selfinspecAutoinspection.setThumbResource(R.drawable.switch_thumb_theme1);
            selfinspecAutoinspection.setTrackResource(R.drawable.switch_track_theme1);
        } else if (2 == theme) {
            selfInspectionSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
            selfinspecManualinspection.setThumbResource(R.drawable.switch_thumb_theme2);
            selfinspecManualinspection.setTrackResource(R.drawable.switch_track_theme2);
            selfinspecAutoinclose.setThumbResource(R.drawable.switch_thumb_theme2);
            selfinspecAutoinclose.setTrackResource(R.drawable.switch_track_theme2);
            selfinspecAutoinspection.setThumbResource(R.drawable.switch_thumb_theme2);
            selfinspecAutoinspection.setTrackResource(R.drawable.switch_track_theme2);
        }
    }

    private void initOnlistener() {

        // The server state has not arrived yet, so the time row's first visibility follows the
        // switch's state from the layout; initData sets it again on success.
        if (selfinspecAutoinspection.isChecked()) {
            ipspectionTimeLayout.setVisibility(View.VISIBLE);
        } else {
            ipspectionTimeLayout.setVisibility(View.GONE);
        }

        selfinspecAutoinspection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked from initData also fires this listener; only a switch the user is
                // pressing may send a request.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    ipspectionTimeLayout.setVisibility(View.VISIBLE); //开启自动检测
                    // The label is empty until the server or the picker fills it, and then only
                    // visibility changes and nothing is sent. Its text is every_month, the day,
                    // the day label, a space, then "HH:mm". Split on the space, strs[1] is e.g.
                    // "14:30". substring(2, 4) takes the two characters after the first two of
                    // strs[0], which is the zero-padded day only when the every_month text is two
                    // characters long.
                    if (!TextUtils.isEmpty(ipspectionTime.getText().toString())) {
                        String strs[] = ipspectionTime.getText().toString().split(" ");
                        LogUtils.i("strs[0].substring(2, 4) ---> " + strs[0].substring(2, 4));
                        LogUtils.i("strs[1] ---> " + strs[1]);
                        sendAutoInsp(1, strs[0].substring(2, 4), strs[1]);
                    }
                } else {
                    // Switching off still sends the current day and time with enable 0, so the
                    // schedule is kept alongside the disabled flag.
                    ipspectionTimeLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(ipspectionTime.getText().toString())) {
                        String strs[] = ipspectionTime.getText().toString().split(" ");
                        LogUtils.i("strs[0].substring(2, 4) ---> " + strs[0].substring(2, 4));
                        LogUtils.i("strs[1] ---> " + strs[1]);
                        sendAutoInsp(0, strs[0].substring(2, 4), strs[1]);
                    }
                }
            }
        });

        selfinspecAutoinclose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pressed check as above, so the reclose flag applied by initData does not
                // echo back to the server.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    // The checked state maps straight to RecloseFlag: 1 when on, 0 when off.
                    sendAutoClose(1);
                } else {
                    sendAutoClose(0);
                }
            }
        });

        selfinspecManualinspection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                // This switch sends nothing; it only shows or hides the explanation text and the
                // submit button that start a manual test.
                if (isChecked) {
                    //开启手动检测
                    selfInspectionSubmitInfo.setVisibility(View.VISIBLE);
                    selfInspectionSubmit.setVisibility(View.VISIBLE);
                } else {
                    selfInspectionSubmitInfo.setVisibility(View.GONE);
                    selfInspectionSubmit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Box line id placed into every request URL and forwarded to the record screen.
     */
    private int id;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tag matches the one given to its request, so pending callbacks are dropped instead
        // of touching views of a destroyed activity.
        OkGoUtil.cancalRequest("GETINSPECTION"); //获取安全自检设置信息
        OkGoUtil.cancalRequest("LEAKSELFSET"); //设置安全自检信息
        OkGoUtil.cancalRequest("LEAKSWITCH"); //关闭、开启漏电保护
        OkGoUtil.cancalRequest("MANUALTEST"); //手动测试
        // A manual test still running at destroy time would otherwise leave the loading dialog
        // attached to a finished activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Fetches the leakage settings with a GET and no parameters, and is run again from
     * sendAutoInsp when a setting is rejected.
     */
    private void initData() {

        LogUtils.i("id ---> " + id);
        String selfInspecUrl = String.format("https://box-service.example/mobile/boxline/%d/security/leakage", id);
        String token = SpUtil.getString(SelfInspectionActivity.this, "token");
        Map<String, String> params = new HashMap<>(0);
        OkGoUtil.getRequets(selfInspecUrl, "GETINSPECTION", token , params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The first digit of the HTTP status picks the branch. For example, 401 clears the
                // token and opens login, 404 gives "4" and shows no_rule, 503 gives "5" and shows
                // weizhicuowu, and 200 parses the body.
                String code = String.valueOf(response.code());
                String data = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(data)) {
                    if ("401".equals(code)) {
                        //token 失效
                        SpUtil.putString(SelfInspectionActivity.this, "token", "");
                        Intent intent = new Intent(SelfInspectionActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(SelfInspectionActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(data)) {
                    ToastUtil.showErrorDialogL(SelfInspectionActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        // Parsing and every field access sit inside the try, so malformed JSON, a
                        // null data object or a non-numeric day, hour or minute all end in the
                        // json_error dialog.
                        SelfInspBean bean = new Gson().fromJson(response.body(), SelfInspBean.class);
                        if (bean.getCode() == 0) {
                            // Only the string "1" counts as enabled; null or any other value turns
                            // the switch and the time row off.
                            if ("1".equals(bean.getData().getEnable())) {
                                selfinspecAutoinspection.setChecked(true);
                                ipspectionTimeLayout.setVisibility(View.VISIBLE);
                            } else {
                                selfinspecAutoinspection.setChecked(false);
                                ipspectionTimeLayout.setVisibility(View.GONE);
                            }
                            // The label changes only when day, hour and minute are all present;
                            // otherwise it keeps whatever text it had. For example, "5", "9" and
                            // "3" become day "05" and time "09:03".
                            if (!TextUtils.isEmpty(bean.getData().getDay()) && !TextUtils.isEmpty(bean.getData().getHour())
                                    && !TextUtils.isEmpty(bean.getData().getMin())) {
                                day = String.format("%02d", Integer.parseInt(bean.getData().getDay()));
                                time = String.format("%02d", Integer.parseInt(bean.getData().getHour())) + ":"
                                        + String.format("%02d", Integer.parseInt(bean.getData().getMin()));
                                ipspectionTime.setText(getResources().getString(R.string.every_month) + day
                                        + getResources().getString(R.string.day) + " "  + time);
                            }
                            // As with enable, only "1" turns on the auto-reclose switch.
                            if ("1".equals(bean.getData().getReclose_Flag())) {
                                selfinspecAutoinclose.setChecked(true);
                            } else {
                                selfinspecAutoinclose.setChecked(false);
                            }
                        } else {
                            // A parsed body with a nonzero code shows the server's err text, and
                            // the switches keep their current states.
                            ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    @OnClick({R.id.back, R.id.right, R.id.ipspection_time_layout,R.id.self_inspection_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The record screen receives the same line id this screen was opened with.
            case R.id.right: //记录
                Intent intent = new Intent(SelfInspectionActivity.this, InspectRecordActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.ipspection_time_layout:
                showTimeDialog();
                break;
            case R.id.self_inspection_submit: //手动测试
                // The dialog is shown before the request starts; each callback path dismisses it.
                mProgressDialog.show();
                sendManualTest();
                break;
        }
    }

    /**
     * Posts a manual leakage test for the line with the fixed parameter LeakCheck set to 0.
     */
    private void sendManualTest() { //手动测试
        LogUtils.i("id ---> " + id);
        String manualtestUrl = String.format("https://box-service.example/mobile/boxline/%d/security/manualTesting", id);
        String token = SpUtil.getString(SelfInspectionActivity.this, "token");
        Map<String, String> params = new HashMap<>(1);
        params.put("LeakCheck", String.valueOf(0));
        OkGoUtil.postRequest(manualtestUrl, "MANUALTEST", token , params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before any branching, so every outcome, including 4xx and 5xx
                // statuses, clears the loading dialog.
                mProgressDialog.dismiss();
                String code = String.valueOf(response.code());
                String data = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(data)) {
                    if ("401".equals(code)) {
                        //token 失效
                        SpUtil.putString(SelfInspectionActivity.this, "token", "");
                        Intent intent = new Intent(SelfInspectionActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(SelfInspectionActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(data)) {
                    ToastUtil.showErrorDialogL(SelfInspectionActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        SwichTimeBean bean = new Gson().fromJson(response.body(), SwichTimeBean.class);
                        if (bean.getCode() == 0) {
                            // Success and server-side errors both use the modal message from
                            // showMsg, which the user must confirm, rather than the error toast.
                            showMsg(getResources().getString(R.string.inspection_success));
                        } else {
                            showMsg(bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialog.dismiss();
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    private void showMsg(String msg) {
        // Modal message with a single confirm action; touches outside it do not close it, so the
        // result stays until confirmed.
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage(msg)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showTimeDialog() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        GregorianCalendar startDate = new GregorianCalendar(2018, 1, 1);
        GregorianCalendar endDate = new GregorianCalendar(2018, 1, 28);
        pvTime = new TimePickerBuilder(SelfInspectionActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // getTime yields e.g. "05 14:30"; the single space splits it into day "05" and
                // time "14:30".
                String time = getTime(date);
                String strs[] = time.split(" ");
                LogUtils.i("strs[0] ---> " + strs[0]);
                LogUtils.i("strs[1] ---> " + strs[1]);
                // The label is built in the same layout that initData uses, so the auto-inspection
                // listener can parse it back later.
                ipspectionTime.setText(getResources().getString(R.string.every_month) + strs[0]
                        + getResources().getString(R.string.day) + " "  + strs[1]);
                // The time row is visible only while the auto-inspection switch is on, so a picked
                // time is sent with enable 1.
                sendAutoInsp(1, strs[0], strs[1]);
            }
        })
                .setType(new boolean[]{false, false, true, true, true, false})
                .setCancelText(getResources().getString(R.string.cancel))
                .setSubmitText(getResources().getString(R.string.confirm))
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(this, R.color.main))
                .setCancelColor(ContextCompat.getColor(this, R.color.black))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(startDate)
                .setRangDate(startDate,endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {
        // "dd HH:mm" zero-pads both fields in 24-hour form and uses the default locale and time
        // zone, e.g. the 5th at 2:30 pm gives "05 14:30".
        SimpleDateFormat format = new SimpleDateFormat("dd HH:mm");
        return format.format(date);
    }

    /**
     * Sends the auto-reclose flag with a PUT. A zero code is silent, and a nonzero code shows the
     * server's err text while the switch stays where the user left it.
     */
    private void sendAutoClose(int state) {
        LogUtils.i("id ---> " + id);
        LogUtils.i("enable ---> " + state);
        String selfInspecUrl = String.format("https://box-service.example/mobile/boxline/%d/security/leakageSwitch", id);
        String token = SpUtil.getString(SelfInspectionActivity.this, "token");
        Map<String, String> params = new HashMap<>(1);
        params.put("RecloseFlag", String.valueOf(state));
        OkGoUtil.putRequest(selfInspecUrl, "LEAKSWITCH", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String data = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(data)) {
                    if ("401".equals(code)) {
                        //token 失效
                        SpUtil.putString(SelfInspectionActivity.this, "token", "");
                        Intent intent = new Intent(SelfInspectionActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(SelfInspectionActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(data)) {
                    ToastUtil.showErrorDialogL(SelfInspectionActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        SwichTimeBean bean = new Gson().fromJson(response.body(), SwichTimeBean.class);
                        if (bean.getCode() != 0) {
                            ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    private int autoInsp;
    /**
     * Launching intent, read once in onCreate for the line id.
     */
    private Intent inspectIntent;
    /**
     * Sends Enable (1 or 0), Day as a two-digit string such as "05" and time as "HH:mm" such as
     * "14:30" in a PUT to the self-test settings.
     */
    private void sendAutoInsp(int enable, String day, String time) {
        LogUtils.i("id ---> " + id);
        LogUtils.i("enable ---> " + enable);
        LogUtils.i("day ---> " + day);
        LogUtils.i("time ---> " + time);
        String selfInspecUrl = String.format("https://box-service.example/mobile/boxline/%d/security/LeakSelfSet", id);
        String token = SpUtil.getString(SelfInspectionActivity.this, "token");
        Map<String, String> params = new HashMap<>(3);
        params.put("Enable", String.valueOf(enable));
        params.put("Day", day);
        params.put("time", time);
        OkGoUtil.putRequest(selfInspecUrl, "LEAKSELFSET", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String data = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(data)) {
                    if ("401".equals(code)) {
                        //token 失效
                        SpUtil.putString(SelfInspectionActivity.this, "token", "");
                        Intent intent = new Intent(SelfInspectionActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(SelfInspectionActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(data)) {
                    ToastUtil.showErrorDialogL(SelfInspectionActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        SwichTimeBean bean = new Gson().fromJson(response.body(), SwichTimeBean.class);
                        // After a rejection the settings are fetched again after 500 ms, so the
                        // switch and the label return to what the server holds instead of showing
                        // the refused change.
                        if (bean.getCode() != 0) {
                            ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, bean.getErr());
                            // 设置失败后重新拉取服务器上的设置
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            }, 500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network or parse failures of the PUT only show the generic error; unlike a
                // rejected code, they do not fetch the settings again.
                LogUtils.i("error --->" + (String) response.body());
                ToastUtil.showErrorDialog(SelfInspectionActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
