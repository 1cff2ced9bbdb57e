/*
 * Shows the settings menu for one smart box, built from the id, name, mac, versions, device type
 * and share flag carried by the launching Intent. On creation it first shows the beep switch from
 * the value cached in SpUtil, then asks the server for the box info and overwrites both the switch
 * and the cached value with the reply. Tapping a menu row either opens another screen with the box
 * id as an extra, or opens a QMUI dialog that sends a rename or unbind request. Toggling the
 * switch by hand sends a beep request and flips the switch back if the server answers with a
 * nonzero code. All four requests read the token from SpUtil when they are sent and carry a tag
 * that onDestroy cancels.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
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
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.ChangeDeviceNameBean;
import com.zenrolio.wisdombox.bean.ChangeDeviceNameEvent;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.bean.GetBoxInfoBean;
import com.zenrolio.wisdombox.bean.UnbindMainBoxBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceAllMenuActivity extends BaseActivity {

    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    /**
     * Used only to read the extras in onCreate; all later code works from the copied fields below.
     */
    private Intent deviceAllMenuIntent;
    /**
     * Starts as the "name" extra and is replaced in sendChangeName once the server accepts a
     * rename, so the next rename dialog and the WiFi and update screens opened afterwards receive
     * the new value.
     */
    private String name;
    /**
     * Comes from the "id" extra, or 0 when the extra is absent. It is formatted into the info,
     * beep and rename URLs and sent as "boxId" when unbinding.
     */
    private int id;
    /**
     * The two version strings are only checked for emptiness: the update row opens
     * DeviceUpdateActivity only when both are non-empty.
     */
    private String version;
    private String version_last;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right)
    TextView right;

    /**
     * Shown in its own text row and not sent in any request made here.
     */
    private String mac;
    /**
     * Comes from the extra, or 0 when absent. It is passed on as the int "type" extra to the WiFi
     * and update screens.
     */
    private int deviceType;
    @BindView(R.id.deviceallmenu_mac)
    TextView deviceallmenuMac;
    @BindView(R.id.change_wifi_info)
    TextView changeWifiInfo;
    @BindView(R.id.change_wifi_right)
    ImageView changeWifiRight;
    @BindView(R.id.change_wifi_layout)
    RelativeLayout changeWifiLayout;
    @BindView(R.id.change_name_info)
    TextView changeNameInfo;
    @BindView(R.id.change_name_right)
    ImageView changeNameRight;
    @BindView(R.id.audible_alarm_info)
    TextView audibleAlarmInfo;
    @BindView(R.id.audible_alarm)
    Switch audibleAlarm;
    @BindView(R.id.fault_feedback_info)
    TextView faultFeedbackInfo;
    @BindView(R.id.fault_feedback_right)
    ImageView faultFeedbackRight;
    @BindView(R.id.battery_left_info)
    TextView batteryLeftInfo;
    @BindView(R.id.battery_left_right)
    ImageView batteryLeftRight;
    @BindView(R.id.unbind_info)
    TextView unbindInfo;
    @BindView(R.id.unbind_right)
    ImageView unbindRight;
    @BindView(R.id.online_update_info)
    TextView onlineUpdateInfo;
    @BindView(R.id.change_name_layout)
    RelativeLayout changeNameLayout;
    @BindView(R.id.audible_alarm_layout)
    RelativeLayout audibleAlarmLayout;
    @BindView(R.id.fault_feedback_layout)
    RelativeLayout faultFeedbackLayout;
    @BindView(R.id.battery_left_layout)
    RelativeLayout batteryLeftLayout;
    @BindView(R.id.unbind_layout)
    RelativeLayout unbindLayout;
    @BindView(R.id.online_update_layout)
    RelativeLayout onlineUpdateLayout;
    @BindView(R.id.online_update_right)
    ImageView onlineUpdateRight;

    /**
     * False unless the extra says otherwise. When true, onCreate hides five rows, and the flag is
     * forwarded to FaultFeedbackActivity.
     */
    private boolean share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceallmenu);
        // Must follow setContentView, because binding looks up the ids in the inflated layout.
        // Every later step in onCreate uses the bound views.
        ButterKnife.bind(this);
        deviceAllMenuIntent = getIntent();
        name = deviceAllMenuIntent.getStringExtra("name");
        version = deviceAllMenuIntent.getStringExtra("version");
        version_last = deviceAllMenuIntent.getStringExtra("version_last");
        mac = deviceAllMenuIntent.getStringExtra("mac");
        deviceType = deviceAllMenuIntent.getIntExtra("deviceType", 0);
        LogUtils.i("deviceType ---> " + deviceType);
        title.setText(name);
        id = deviceAllMenuIntent.getIntExtra("id", 0);
        share = deviceAllMenuIntent.getBooleanExtra("share", false);
        LogUtils.i("share ---> " + share);
        // initSwitch must run before initData. It shows the cached beep state and installs the
        // listener, so when initData's callback later sets the switch, the listener's isPressed
        // guard keeps that change from being sent back to the server.
        initSwitch();
        initData();
        // Hides the WiFi, rename, alarm, unbind and update rows for a shared box. The fault
        // feedback and battery rows stay visible.
        if (share){
            changeWifiLayout.setVisibility(View.GONE);
            changeNameLayout.setVisibility(View.GONE);
            audibleAlarmLayout.setVisibility(View.GONE);
            unbindLayout.setVisibility(View.GONE);
            onlineUpdateLayout.setVisibility(View.GONE);
        }

        deviceallmenuMac.setText(mac);
        // Runs after the visibility changes and restyles hidden rows as well, which has no visible
        // effect on them.
        initTheme();
    }

    /**
     * Chooses row backgrounds, switch drawables, arrow tints and label colours from the inherited
     * theme value. Theme 1 uses coloured rounded backgrounds with white icons and text. Theme 2
     * gives each group of rows its own matching dark tint. Any other value, including 0, falls
     * back to plain hint backgrounds with black icons and text.
     */
    private void initTheme() {
        if (1 == theme){
            changeNameLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_violet);
            audibleAlarmLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_violet);
            faultFeedbackLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_yellow);
            batteryLeftLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_yellow);
            unbindLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_lightgreen);
            onlineUpdateLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_lightgreen);
            changeWifiLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_theme1);

            audibleAlarm.setTrackResource(R.drawable.switch_track_yellow);
            audibleAlarm.setThumbResource(R.drawable.switch_thumb_yellow);


            setImageColor(R.color.white);
            setNameColor(R.color.white);
        }else if (2 == theme){
            LogUtils.i("开发中...");
            changeNameLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            audibleAlarmLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            faultFeedbackLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            batteryLeftLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);
            unbindLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);
            onlineUpdateLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);
            changeWifiLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintpink);

            audibleAlarm.setTrackResource(R.drawable.switch_track_violet);
            audibleAlarm.setThumbResource(R.drawable.switch_thumb_violet);

            // The alarm row has a switch instead of an arrow, so six arrows are tinted here while
            // seven labels are coloured below.
            changeNameRight.setColorFilter(ContextCompat.getColor(this, R.color.darkviolet));
            faultFeedbackRight.setColorFilter(ContextCompat.getColor(this, R.color.darkviolet));
            batteryLeftRight.setColorFilter(ContextCompat.getColor(this, R.color.darkgreen));
            unbindRight.setColorFilter(ContextCompat.getColor(this, R.color.darkgreen));
            onlineUpdateRight.setColorFilter(ContextCompat.getColor(this, R.color.darkgreen));
            changeWifiRight.setColorFilter(ContextCompat.getColor(this, R.color.darkpink));

            changeNameInfo.setTextColor(ContextCompat.getColor(this, R.color.darkviolet));
            audibleAlarmInfo.setTextColor(ContextCompat.getColor(this, R.color.darkviolet));
            faultFeedbackInfo.setTextColor(ContextCompat.getColor(this, R.color.darkviolet));
            batteryLeftInfo.setTextColor(ContextCompat.getColor(this, R.color.darkgreen));
            unbindInfo.setTextColor(ContextCompat.getColor(this, R.color.darkgreen));
            onlineUpdateInfo.setTextColor(ContextCompat.getColor(this, R.color.darkgreen));
            changeWifiInfo.setTextColor(ContextCompat.getColor(this, R.color.darkpink));
        }else {
            changeNameLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            audibleAlarmLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            faultFeedbackLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            batteryLeftLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            unbindLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            onlineUpdateLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            changeWifiLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            audibleAlarm.setTrackResource(R.drawable.switch_track);
            audibleAlarm.setThumbResource(R.drawable.switch_thumb);
            setImageColor(R.color.black);
            setNameColor(R.color.black);
        }

    }

    /**
     * Applies one colour to all six arrow icons as a colour filter. colorId must be a colour
     * resource id, not a colour value, since each call resolves it through ContextCompat.getColor.
     */
    private void setImageColor(int colorId){
        changeNameRight.setColorFilter(ContextCompat.getColor(this, colorId));
        faultFeedbackRight.setColorFilter(ContextCompat.getColor(this, colorId));
        batteryLeftRight.setColorFilter(ContextCompat.getColor(this, colorId));
        unbindRight.setColorFilter(ContextCompat.getColor(this, colorId));
        onlineUpdateRight.setColorFilter(ContextCompat.getColor(this, colorId));
        changeWifiRight.setColorFilter(ContextCompat.getColor(this, colorId));
    }

    /**
     * Sets one colour on all seven row labels, including the alarm label, which has no arrow. As
     * with setImageColor, colorId is a resource id.
     */
    private void setNameColor(int colorId){
        changeNameInfo.setTextColor(ContextCompat.getColor(this, colorId));
        audibleAlarmInfo.setTextColor(ContextCompat.getColor(this, colorId));
        faultFeedbackInfo.setTextColor(ContextCompat.getColor(this, colorId));
        batteryLeftInfo.setTextColor(ContextCompat.getColor(this, colorId));
        unbindInfo.setTextColor(ContextCompat.getColor(this, colorId));
        onlineUpdateInfo.setTextColor(ContextCompat.getColor(this, colorId));
        changeWifiInfo.setTextColor(ContextCompat.getColor(this, colorId));
    }

    /**
     * Request code 110 is the one used when starting DeviceUpdateActivity. This menu closes with a
     * fade only when that screen also returns result code 110; any other pair, such as a cancelled
     * update, leaves the menu open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode ---> " + requestCode);
        LogUtils.i("resultCode ---> " + resultCode);
        if (requestCode == 110 && resultCode == 110){
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
    }

    /**
     * 开关的设置
     */
    private void initSwitch() {
        // Only the exact cached string "1" turns the switch on. A missing value, "0" or any other
        // text shows it off.
        if ("1".equals(SpUtil.getString(this, "audibleAlarm"))) {
            audibleAlarm.setChecked(true);
        } else {
            audibleAlarm.setChecked(false);
        }

        audibleAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Calls to setChecked from code, such as the initial load in initData or the
                // revert in sendAlarmSwitch, do not press the view, so they return here. Only a
                // touch on the switch reaches the server request.
                if (!buttonView.isPressed()) {
                    return;
                }

                // isChecked already holds the new state at this point, so turning the switch on
                // sends true and turning it off sends false.
                if (audibleAlarm.isChecked()) {
                    sendAlarmSwitch(true);
                } else {
                    sendAlarmSwitch(false);
                }
            }
        });
    }

    /**
     * 设置智能盒子蜂鸣器
     */
    private void sendAlarmSwitch(final boolean bool) {
        LogUtils.i("id ---> " + id);
        // Posts the wanted beep state as the string "true" or "false" under "type". bool is final
        // because the callback reads it to undo the switch when the request is refused.
        String url = String.format("https://server.example/mobile/box/setBeep/%d", id);
        String token = SpUtil.getString(this, "token");
        Map<String, String> params = new HashMap<>(0);
        params.put("type", String.valueOf(bool));
        OkGoUtil.postRequest(url, "SETBOXBEEP", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply is sorted by the first digit of its HTTP status. For 401, first is "4"
                // and code equals "401", so the stored token is emptied and the login screen opens
                // without finishing this activity. For 403, first is also "4", so the no_rule
                // message shows. For 500 or 502, the generic error shows. Anything else, such as
                // 200, falls through to parsing the body.
                String code = String.valueOf(response.code());
                String first = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(first)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(DeviceAllMenuActivity.this, "token", "");
                        Intent intent = new Intent(DeviceAllMenuActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceAllMenuActivity.this,
                                title,
                                getResources().getString(R.string.no_rule));
                    }
            } else if ("5".equals(first)) {
                    ToastUtil.showErrorDialogL(DeviceAllMenuActivity.this,
                        title,
                        getResources().getString(R.string.weizhicuowu));
            } else {
                    try {
                        // The beep reply is read through FaultFeedbackBean only for its code and
                        // err fields. A body Gson cannot parse lands in the catch and shows the
                        // json_error message.
                        FaultFeedbackBean faultFeedbackBean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        // Code 0 needs no action, because the switch already shows the new state.
                        // A nonzero code shows the server's err and sets the switch back to the
                        // opposite of bool, for example bool true gives setChecked(false). That
                        // setChecked is not a press, so the listener does not resend. Once the
                        // activity is finishing, both the dialog and the revert are skipped.
                        if (0 != faultFeedbackBean.getCode() && !isFinishing()) {
                            ToastUtil.showErrorDialog(DeviceAllMenuActivity.this, title, faultFeedbackBean.getErr());
                            if (bool){
                                audibleAlarm.setChecked(false);
                            }else {
                                audibleAlarm.setChecked(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(DeviceAllMenuActivity.this,
                                title,
                                getResources().getString(R.string.json_error));
                }
            }
        }

        // On OkGo's error path, the generic message is shown and the switch is left where the user
        // put it.
        @Override
        public void onError(Response<String> response){
            super.onError(response);
            LogUtils.i("error --->" + response.body());
            ToastUtil.showErrorDialog(DeviceAllMenuActivity.this,
                    title,
                    getResources().getString(R.string.weizhicuowu));
        }
    });
}

    /**
     * 获取智能盒子信息
     */
    private void initData() {
        LogUtils.i("id ---> " + id);
        // Fetches the box info with an empty parameter map and applies the same status-digit rules
        // as sendAlarmSwitch. getRequets is the helper's name as spelled.
        String url = String.format("https://server.example/mobile/box/getInfo/%d", id);
        String token = SpUtil.getString(this, "token");
        Map<String, String> params = new HashMap<>(0);
        OkGoUtil.getRequets(url, "GETBOXINFO", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String first = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(first)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(DeviceAllMenuActivity.this, "token", "");
                        Intent intent = new Intent(DeviceAllMenuActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceAllMenuActivity.this,
                                title,
                                getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(first)) {
                    ToastUtil.showErrorDialogL(DeviceAllMenuActivity.this,
                            title,
                            getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        GetBoxInfoBean getBoxInfoBean = new Gson().fromJson(response.body(), GetBoxInfoBean.class);
                        // On code 0, the server's beepWarn value is cached first, so initSwitch
                        // starts from it on the next visit. The same value then drives the switch
                        // by the "1" rule, and since that change is not a press, no beep request
                        // follows.
                        if (0 == getBoxInfoBean.getCode()) {
                            SpUtil.putString(DeviceAllMenuActivity.this, "audibleAlarm", getBoxInfoBean.getData().getBeepWarn());
                            if ("1".equals(getBoxInfoBean.getData().getBeepWarn())) {
                                audibleAlarm.setChecked(true);
                            } else {
                                audibleAlarm.setChecked(false);
                            }
                        } else {
                            // A nonzero code shows the server's err text and leaves both the
                            // switch and the cached value unchanged.
                            ToastUtil.showErrorDialog(DeviceAllMenuActivity.this, title, getBoxInfoBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(DeviceAllMenuActivity.this,
                                title,
                                getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(DeviceAllMenuActivity.this,
                        title,
                        getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tag matches one request sent from this class: unbind, rename, info and beep. Any
        // new request needs its tag added here to be cancelled together with the screen.
        OkGoUtil.cancalRequest("UNBINDMAINBOX");
        OkGoUtil.cancalRequest("CHANGENAME");
        OkGoUtil.cancalRequest("GETBOXINFO");
        OkGoUtil.cancalRequest("SETBOXBEEP");
    }

    @OnClick({R.id.back, R.id.change_name_layout, R.id.change_wifi_layout,
            R.id.fault_feedback_layout, R.id.battery_left_layout,
            R.id.unbind_layout, R.id.online_update_layout})
    public void onViewClicked(View view) {
        // The alarm row is not in the click list, because its switch listener handles it.
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.change_name_layout:
                showNameDialog();
                break;
            case R.id.change_wifi_layout:
                // The WiFi screen gets the device type as an int under "type", while fault
                // feedback below gets the string "2" under the same key, so each receiver must
                // read its own type.
                Intent changeWifiIntent = new Intent(this, ChangeWifiActivity.class);
                changeWifiIntent.putExtra("id", id);
                changeWifiIntent.putExtra("type", deviceType);
                changeWifiIntent.putExtra("name", name);
                startActivity(changeWifiIntent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.fault_feedback_layout:
                Intent intent = new Intent(this, FaultFeedbackActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "2");
                intent.putExtra("share", share);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.battery_left_layout:
                // The battery screen receives only the box id.
                Intent batteryLeftIntent = new Intent(this, BatteryLeftActivity.class);
                batteryLeftIntent.putExtra("id", id);
                startActivity(batteryLeftIntent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.unbind_layout:
                showUnbindDialog();
                break;
            case R.id.online_update_layout:
                // Both version strings must be non-empty. If either is missing, the
                // get_version_error dialog shows and no screen opens. Otherwise the update screen
                // starts for result with code 110, which onActivityResult checks.
                if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(version_last)) {
                    Intent updateIntent = new Intent(this, DeviceUpdateActivity.class);
                    updateIntent.putExtra("id", id);
                    updateIntent.putExtra("type", deviceType);
                    updateIntent.putExtra("name", name);
                    updateIntent.putExtra("version", version);
                    updateIntent.putExtra("version_last", version_last);
                    startActivityForResult(updateIntent, 110);
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                } else {
                    ToastUtil.showErrorDialog(DeviceAllMenuActivity.this, title, getResources().getString(R.string.get_version_error));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解绑
     */
    private void showUnbindDialog() {

        // Builds a two-action confirm dialog. Only confirm sends the request, and it dismisses
        // right after sendUnbind returns, before the server replies.
        String content = getResources().getString(R.string.unbint_content1);

        new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.unbind_box)
                .setMessage(content)
                .addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        sendUnbind();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 解绑
     */
    private void sendUnbind() {
        LogUtils.i("id ---> " + id);
        String token = SpUtil.getString(this, "token");
        // The id travels as a string under "boxId" in the POST body, not in the URL as it does for
        // the other requests here.
        Map<String, String> params = new HashMap<>(1);
        params.put("boxId", String.valueOf(id));

        OkGoUtil.postRequest("https://server.example/mobile/unbindMainBox2",
                "UNBINDMAINBOX",
                token,
                params,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // No status-digit checks run here. Every body that reaches onSuccess is
                        // parsed directly, and a parse failure shows json_error.
                        LogUtils.i("response ---> " + response.body());
                        try {
                            UnbindMainBoxBean unbindMainBoxBean = new Gson().fromJson(response.body(), UnbindMainBoxBean.class);
                            if (0 == unbindMainBoxBean.getCode()) {
                                ToastUtil.showSuccessDialog(DeviceAllMenuActivity.this, title, getResources().getString(R.string.unbind_success));
                                // The 1000 ms delay leaves the success dialog on screen for about
                                // a second before MainActivity starts. This activity is not
                                // finished here.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(DeviceAllMenuActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                                    }
                                }, 1000);
                            } else {
                                ToastUtil.showErrorDialog(DeviceAllMenuActivity.this, title, unbindMainBoxBean.getErr());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showErrorDialog(DeviceAllMenuActivity.this, title, getResources().getString(R.string.json_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.i("response ---> " + response.body());
                        ToastUtil.showErrorDialog(DeviceAllMenuActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    }
                });
    }

    /**
     * 弹窗设置设备名称
     */
    private void showNameDialog() {
        // builder is read inside the confirm listener to fetch the typed text, so it must stay an
        // effectively final local.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(R.string.name_set)
                .setPlaceholder(R.string.input_new_name)
                .setDefaultText(name)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // The text is trimmed before checking and sending, so "  Living room " is
                        // sent as "Living room". Empty or whitespace-only input sends nothing but
                        // still closes the dialog.
                        if (null != text && text.toString().trim().length() > 0) {
                            sendChangeName(text.toString().trim());
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 发送更改智能盒子名称
     */
    private void sendChangeName(final String sendName) {
        // Renames through a PUT to the box's own URL, with the trimmed name under "name".
        String url = String.format("https://server.example/mobile/box/%d", id);
        String token = SpUtil.getString(this, "token");
        Map<String, String> params = new HashMap<>(1);
        params.put("name", sendName);

        OkGoUtil.putRequest(url, "CHANGENAME", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                try {
                    ChangeDeviceNameBean changeDeviceNameBean = new Gson().fromJson(response.body(), ChangeDeviceNameBean.class);
                    // On code 0, the name field, the title and then EventBus subscribers are
                    // updated, in that order. Because the field changes, a later rename dialog
                    // defaults to the new name, and any screen registered for
                    // ChangeDeviceNameEvent receives it.
                    if (0 == changeDeviceNameBean.getCode()) {
                        name = sendName;
                        title.setText(sendName);
                        EventBus.getDefault().post(new ChangeDeviceNameEvent(sendName));
                    } else {
                        // A refused rename shows the server's err and leaves both the name field
                        // and the title as they were.
                        ToastUtil.showErrorDialog(DeviceAllMenuActivity.this, title, changeDeviceNameBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(DeviceAllMenuActivity.this, title, getResources().getString(R.string.json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request shows the generic error and changes neither the name nor the
                // title.
                ToastUtil.showErrorDialog(DeviceAllMenuActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
