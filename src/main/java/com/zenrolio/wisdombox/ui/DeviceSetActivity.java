/*
 * Shows the settings screen for one device, filled from the extras of the launching Intent, and
 * routes each row tap to the rename, temperature, self-inspection, power-limit, firmware-update or
 * icon screens. onCreate reads every extra into fields once, and the click handler forwards those
 * fields to the child screens. Renaming goes through a dialog and then a tagged PUT request. When
 * the request succeeds, the shown name and the name field are updated and a ChangeLineNameEvent is
 * posted; onDestroy cancels requests under that same tag. A 121 result refreshes the icon, while a
 * 110 result from the power or update screen posts a DeviceDataUpdataEvent and closes this screen
 * too.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zenrolio.wisdombox.bean.ChangeLineNameBean;
import com.zenrolio.wisdombox.bean.ChangeLineNameEvent;
import com.zenrolio.wisdombox.bean.DeviceDataUpdataEvent;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceSetActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.deviceset_mac)
    TextView devicesetMac;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.device_set_name)
    TextView deviceSetName;
    @BindView(R.id.device_set_name_layout)
    RelativeLayout deviceSetNameLayout;
    @BindView(R.id.device_set_name_info)
    TextView deviceSetNameInfo;
    @BindView(R.id.device_set_name_right)
    ImageView deviceSetNameRight;
    @BindView(R.id.device_set_temperature_layout)
    RelativeLayout deviceSetTemperatureLayout;
    @BindView(R.id.device_set_temperature_info)
    TextView deviceSetTemperatureInfo;
    @BindView(R.id.device_set_temperature_right)
    ImageView deviceSetTemperatureRight;
    @BindView(R.id.device_self_inspection_layout)
    RelativeLayout deviceSelfInspectionLayout;
    @BindView(R.id.device_self_inspection_info)
    TextView deviceSelfInspectionInfo;
    @BindView(R.id.device_self_inspection_right)
    ImageView deviceSelfInspectionRight;
    @BindView(R.id.device_max_function_layout)
    RelativeLayout deviceMaxFunctionLayout;
    @BindView(R.id.device_max_function_info)
    TextView deviceMaxFunctionInfo;
    @BindView(R.id.device_max_function_right)
    ImageView deviceMaxFunctionRight;
    @BindView(R.id.online_update_layout)
    RelativeLayout onlineUpdateLayout;
    @BindView(R.id.online_update_info)
    TextView onlineUpdateInfo;
    @BindView(R.id.online_update_right)
    ImageView onlineUpdateRight;
    @BindView(R.id.device_set_icon_layout)
    RelativeLayout deviceSetIconLayout;
    @BindView(R.id.device_set_icon_info)
    TextView deviceSetIconInfo;
    @BindView(R.id.device_set_icon)
    ImageView deviceSetIcon;
    @BindView(R.id.device_set_icon_right)
    ImageView deviceSetIconRight;

    /**
     * Current device name. It starts from the "name" extra, serves as the rename dialog's default
     * text and as the name sent to the update screen, and changes only after a rename succeeds.
     */
    private String name;
    /**
     * Compared with "1" in onCreate; together with share it decides whether the self-inspection
     * row is shown.
     */
    private String leakType;
    /**
     * Kept as a string and parsed to an int only when the update screen is opened.
     */
    private String deviceType;
    /**
     * Device id, 0 when the extra is absent; it goes into every child screen's Intent and into the
     * rename request path.
     */
    private int id;
    private String mac;
    /**
     * Index of the chosen icon, meaningful from 0 to 15 in setIcon; the default 0 shows the first
     * drawable.
     */
    private int icon = 0;
    private Intent deviceSetIntent;
    /**
     * Both version strings must be non-empty before the update screen can open.
     */
    private String version_last;
    private String version;
    /**
     * True for a shared device, which hides the rename, online-update and self-inspection rows.
     */
    private boolean share;
    /**
     * Power settings that this screen only passes through unchanged to PowerSetActivity; each is 0
     * when its extra is missing.
     */
    private int retePower;
    private int maxP;
    private int maxPwarn;
    private int maxPFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_set);
        // Binding must come before any use of the annotated views below, including setTitleBar and
        // setIcon.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this,titleTheme,back,title,right,rightMenu);
        title.setText(R.string.set);
        deviceSetIntent = getIntent();
        // Each extra is read once here; later taps forward these fields, not the Intent.
        name = deviceSetIntent.getStringExtra("name");
        deviceType = deviceSetIntent.getStringExtra("deviceType");
        version = deviceSetIntent.getStringExtra("version");
        version_last = deviceSetIntent.getStringExtra("version_last");
        id = deviceSetIntent.getIntExtra("id", 0);
        leakType = deviceSetIntent.getStringExtra("leakType");
        mac = deviceSetIntent.getStringExtra("mac");
        // The launching Intent uses the key "iconId", while the icon screen's result carries the
        // index under "icon".
        icon = deviceSetIntent.getIntExtra("iconId", 0);
        share = deviceSetIntent.getBooleanExtra("share", false);
        retePower = deviceSetIntent.getIntExtra("retePower",0);
        maxP = deviceSetIntent.getIntExtra("maxP",0);
        maxPwarn = deviceSetIntent.getIntExtra("maxPwarn",0);
        maxPFlag = deviceSetIntent.getIntExtra("maxPFlag",0);
        setIcon(icon);
        LogUtils.i("icon ---> "+icon);
        LogUtils.i("name ---> " + name);
        LogUtils.i("id ---> " + id);
        LogUtils.i("leakType ---> " + leakType);
        LogUtils.i("deviceType ---> " + deviceType);
        LogUtils.i("share ---> " + share);
        deviceSetName.setText(name);
        // The self-inspection row is made visible only for leakType "1" on a device that is not
        // shared; otherwise it keeps the visibility from the layout.
        if ("1".equals(leakType)&&!share) {
            deviceSelfInspectionLayout.setVisibility(View.VISIBLE);
        }
        // Shared devices lose the rename and update rows, so those two taps cannot reach their
        // handlers for such a device.
        if (share){
            deviceSetNameLayout.setVisibility(View.GONE);
            onlineUpdateLayout.setVisibility(View.GONE);
        }
        initTheme();

        devicesetMac.setText(mac);
    }

    /**
     * Restyles the row backgrounds, label colours and arrow tints from the inherited theme value.
     * Themes 1 and 2 each have their own palette, and any other value keeps the layout's own look.
     * The icon row is restyled in neither branch.
     */
    private void initTheme() {
        if (1==theme){
            deviceSetNameLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_violet);
            deviceSetTemperatureLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_violet);
            deviceSelfInspectionLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_yellow);
            deviceMaxFunctionLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_yellow);
            onlineUpdateLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_lightgreen);
            deviceSetNameInfo.setTextColor(ContextCompat.getColor(this,R.color.white));
            deviceSetName.setTextColor(ContextCompat.getColor(this,R.color.white));
            deviceSetTemperatureInfo.setTextColor(ContextCompat.getColor(this,R.color.white));
            deviceSelfInspectionInfo.setTextColor(ContextCompat.getColor(this,R.color.white));
            deviceMaxFunctionInfo.setTextColor(ContextCompat.getColor(this,R.color.white));
            onlineUpdateInfo.setTextColor(ContextCompat.getColor(this,R.color.white));
            deviceSetNameRight.setColorFilter(ContextCompat.getColor(this,R.color.white));
            deviceSetTemperatureRight.setColorFilter(ContextCompat.getColor(this,R.color.white));
            deviceSelfInspectionRight.setColorFilter(ContextCompat.getColor(this,R.color.white));
            deviceMaxFunctionRight.setColorFilter(ContextCompat.getColor(this,R.color.white));
            onlineUpdateRight.setColorFilter(ContextCompat.getColor(this,R.color.white));
        }else if (2==theme){
            deviceSetNameLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            deviceSetTemperatureLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            deviceSelfInspectionLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);
            deviceMaxFunctionLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);
            onlineUpdateLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintpink);
            deviceSetNameInfo.setTextColor(ContextCompat.getColor(this,R.color.darkviolet));
            deviceSetName.setTextColor(ContextCompat.getColor(this,R.color.darkviolet));
            deviceSetTemperatureInfo.setTextColor(ContextCompat.getColor(this,R.color.darkviolet));
            deviceSelfInspectionInfo.setTextColor(ContextCompat.getColor(this,R.color.darkgreen));
            deviceMaxFunctionInfo.setTextColor(ContextCompat.getColor(this,R.color.darkgreen));
            onlineUpdateInfo.setTextColor(ContextCompat.getColor(this,R.color.darkpink));
            deviceSetNameRight.setColorFilter(ContextCompat.getColor(this,R.color.darkviolet));
            deviceSetTemperatureRight.setColorFilter(ContextCompat.getColor(this,R.color.darkviolet));
            deviceSelfInspectionRight.setColorFilter(ContextCompat.getColor(this,R.color.darkgreen));
            deviceMaxFunctionRight.setColorFilter(ContextCompat.getColor(this,R.color.darkgreen));
            onlineUpdateRight.setColorFilter(ContextCompat.getColor(this,R.color.darkpink));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag matches the one given to putRequest in sendChangeName, so a rename still in
        // flight is cancelled when the screen is destroyed; the two strings must change together.
        OkGoUtil.cancalRequest("UPDATABOXLINE");
    }

    /**
     * One handler serves all seven bound rows, and each navigation uses the same fade transition.
     */
    @OnClick({R.id.back, R.id.device_set_name_layout, R.id.device_set_temperature_layout, R.id.device_self_inspection_layout, R.id.device_max_function_layout, R.id.online_update_layout,R.id.device_set_icon_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.device_set_name_layout:
                showNameDialog();
                break;
            case R.id.device_set_temperature_layout:
                Intent tempIntent = new Intent(this, TempCheckActivity.class);
                tempIntent.putExtra("id", id);
                startActivity(tempIntent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.device_self_inspection_layout:
                Intent intent = new Intent(this, SelfInspectionActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.device_max_function_layout:
                Intent powerIntent = new Intent(this, PowerSetActivity.class);
                powerIntent.putExtra("id", id);
                powerIntent.putExtra("retePower",retePower);
                powerIntent.putExtra("maxP",maxP);
                powerIntent.putExtra("maxPwarn",maxPwarn);
                powerIntent.putExtra("maxPFlag",maxPFlag);
                // Request code 110 is shared with the update screen, and onActivityResult handles
                // a 110 result from either screen the same way.
                startActivityForResult(powerIntent,110);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.online_update_layout:
                // If either version string is missing, an error dialog is shown and nothing opens.
                if (TextUtils.isEmpty(version_last)||TextUtils.isEmpty(version)){
                    ToastUtil.showErrorDialog(this, title,getResources().getString(R.string.get_version_error));
                    return;
                }
                Intent intent3 = new Intent(this, DeviceUpdateActivity.class);
                intent3.putExtra("id", id);
                // deviceType arrives as a string and the update screen receives it as an int, so
                // "3" becomes 3.
                intent3.putExtra("type", Integer.parseInt(deviceType));
                intent3.putExtra("name", name);
                intent3.putExtra("version", version);
                intent3.putExtra("version_last", version_last);
                startActivityForResult(intent3,110);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.device_set_icon_layout:
                Intent intent1 = new Intent(this, IconSetActivity.class);
                intent1.putExtra("id",id);
                // 121 is the icon request; the icon screen is expected to answer with result code
                // 121 and an "icon" extra.
                startActivityForResult(intent1,121);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode ---> "+requestCode);
        LogUtils.i("resultCode ---> "+resultCode);
        // An icon answer is recognised by result code 121. The "icon" extra defaults to -1, which
        // setIcon matches to no drawable, so the current image stays.
        if (resultCode==121&&resultCode==121){

            icon = data.getIntExtra("icon",-1);
            setIcon(icon);
        }else if (requestCode==110&&resultCode==110){
            //收到回调更新设置页面数据后再收到回调关闭设置页面
            EventBus.getDefault().post(new DeviceDataUpdataEvent());
            // The event is posted first, then this screen closes with the same fade as the back
            // button.
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
    }

    /**
     * Maps an icon index to a drawable: each of 0 to 15 picks one image, so 3 shows mz0119_b. Any
     * other value, such as -1, leaves the current image in place.
     */
    private void setIcon(int iconId) {
        if (iconId==0){
            deviceSetIcon.setImageResource(R.drawable.mz0161);
        }else if (iconId==1) {
            deviceSetIcon.setImageResource(R.drawable.mz0110_b);
        }else if (iconId==2){
            deviceSetIcon.setImageResource(R.drawable.mz0153_b);
        }else if (iconId==3){
            deviceSetIcon.setImageResource(R.drawable.mz0119_b);
        }else if (iconId==4){
            deviceSetIcon.setImageResource(R.drawable.mz0111_b);
        }else if (iconId==5){
            deviceSetIcon.setImageResource(R.drawable.mz0155_b);
        }else if (iconId==6){
            deviceSetIcon.setImageResource(R.drawable.mz0154_b);
        }else if (iconId==7){
            deviceSetIcon.setImageResource(R.drawable.mz0112_b);
        }else if (iconId==8){
            deviceSetIcon.setImageResource(R.drawable.mz0151_b);
        }else if (iconId==9){
            deviceSetIcon.setImageResource(R.drawable.mz0150_b);
        }else if (iconId==10){
            deviceSetIcon.setImageResource(R.drawable.mz0149_b);
        }else if (iconId==11){
            deviceSetIcon.setImageResource(R.drawable.mz0113_b);
        }else if (iconId==12){
            deviceSetIcon.setImageResource(R.drawable.mz0115_b);
        }else if (iconId==13){
            deviceSetIcon.setImageResource(R.drawable.mz0114_b);
        }else if (iconId==14){
            deviceSetIcon.setImageResource(R.drawable.mz0118_b);
        }else if (iconId==15){
            deviceSetIcon.setImageResource(R.drawable.mz0116_b);
        }
    }

    /**
     * Opens an edit dialog prefilled with the current name. Confirm trims the input and sends it
     * only if something remains, so "  Lamp " is sent as "Lamp" and "   " is dropped. Both buttons
     * close the dialog without waiting for the server.
     */
    private void showNameDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder
                .setTitle(R.string.name_set)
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
                        // builder is effectively final, which lets this anonymous listener read
                        // its edit text.
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.toString().trim().length() > 0) {
                            sendChangeName(text.toString().trim());
                        }
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Sends the new name as a PUT request, with the device id formatted into the path through %d.
     * The request carries the stored "token", a one-entry form map and the "UPDATABOXLINE" tag.
     */
    private void sendChangeName(String sendName) {
        String url = String.format("https://server.example/mobile/boxline/%d", id);
        String token = SpUtil.getString(this, "token");
        Map<String, String> postParam = new HashMap<>(1);
        postParam.put("name", sendName);
        OkGoUtil.putRequest(url, "UPDATABOXLINE", token, postParam, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                try {
                    Gson gson = new Gson();
                    ChangeLineNameBean changeLineNameBean = gson.fromJson(response.body(), ChangeLineNameBean.class);
                    // Code 0 means success: the label, the name field and a ChangeLineNameEvent
                    // are all updated together, so later dialogs default to the new name. Any
                    // other code shows the server's err text.
                    if (changeLineNameBean.getCode() == 0) {
                        deviceSetName.setText(sendName);
                        name = sendName;
                        EventBus.getDefault().post(new ChangeLineNameEvent(sendName));
                    }else {
                        ToastUtil.showErrorDialog(DeviceSetActivity.this, title, changeLineNameBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(DeviceSetActivity.this,title,getResources().getString(R.string.json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(DeviceSetActivity.this,title,getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
