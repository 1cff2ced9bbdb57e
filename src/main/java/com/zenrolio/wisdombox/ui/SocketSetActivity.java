/*
 * Shows a settings screen for one socket device whose name, mac, id, type, version info, sharing
 * flag and power limits arrive as Intent extras in onCreate and are kept in fields. The click
 * handler uses those fields to open the chart, update, Wi-Fi, power limit, calibration and fault
 * screens, passing each only the extras it uses. It also opens the rename and unbind dialogs.
 * Confirmed dialogs call sendChangeName or sendUnbind, which send tagged OkGo requests with the
 * saved token, parse the JSON reply with Gson and treat code 0 as success; onDestroy cancels both
 * tags. Shared devices lose the rename, unbind, update and Wi-Fi rows, and a result code of 110
 * from the update or power limit screen closes this screen.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zenrolio.wisdombox.bean.UnbindMainBoxBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The UI fields below are injected by ButterKnife.bind in onCreate, so none of them may be used
 * before that call. Each settings row is a RelativeLayout holding a TextView label and an
 * ImageView icon, and initTheme recolors both.
 */
public class SocketSetActivity extends BaseActivity {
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
    @BindView(R.id.socket_set_name_right)
    ImageView socketSetNameRight;
    @BindView(R.id.socket_set_name_layout)
    RelativeLayout socketSetNameLayout;
    @BindView(R.id.socket_set_error)
    TextView socketSetError;
    @BindView(R.id.socket_set_error_right)
    ImageView socketSetErrorRight;
    @BindView(R.id.socket_set_error_layout)
    RelativeLayout socketSetErrorLayout;
    @BindView(R.id.socket_set_temperature_right)
    ImageView socketSetTemperatureRight;
    @BindView(R.id.socket_set_temperature)
    TextView socketSetTemperature;
    @BindView(R.id.socket_unbind_socket_right)
    ImageView socketUnbindSocketRight;
    @BindView(R.id.socket_unbind_socket)
    TextView socketUnbindSocket;
    @BindView(R.id.socket_unbind_socket_layout)
    RelativeLayout socketUnbindSocketLayout;
    @BindView(R.id.socket_online_update_info)
    ImageView socketOnlineUpdateInfo;
    @BindView(R.id.socket_online_update)
    TextView socketOnlineUpdate;
    @BindView(R.id.socket_online_update_layout)
    RelativeLayout socketOnlineUpdateLayout;
    @BindView(R.id.socket_change_wifi_right)
    ImageView socketChangeWifiRight;
    @BindView(R.id.socket_change_wifi)
    TextView socketChangeWifi;
    @BindView(R.id.socket_change_wifi_layout)
    RelativeLayout socketChangeWifiLayout;
    @BindView(R.id.socket_max_function_info)
    ImageView socketMaxFunctionInfo;
    @BindView(R.id.socket_max_function)
    TextView socketMaxFunction;
    @BindView(R.id.socket_max_function_layout)
    RelativeLayout socketMaxFunctionLayout;
    @BindView(R.id.power_calibration_right)
    ImageView powerCalibrationRight;
    @BindView(R.id.power_calibration)
    TextView powerCalibration;
    @BindView(R.id.power_calibration_layout)
    RelativeLayout powerCalibrationLayout;
    @BindView(R.id.socket_set_name)
    TextView socketSetName;
    @BindView(R.id.socket_set_name_info)
    TextView socketSetNameInfo;
    @BindView(R.id.socket_set_power_layout)
    RelativeLayout socketSetPowerLayout;
    /**
     * Filled with the mac extra at the end of onCreate; it is only displayed and is never sent in
     * any request here.
     */
    @BindView(R.id.socketmenu_mac)
    TextView socketmenuMac;


    /**
     * Kept after onCreate only as the source of the extras read into the fields below.
     */
    private Intent socketSetIntent;
    /**
     * Shown in socketSetName and replaced after a successful rename, so the rename dialog's
     * default text and later child screens get the new value.
     */
    private String name;
    /**
     * Defaults to 0 when the extra is absent; it goes into every request and every child screen.
     */
    private int id;
    private int type;
    private String version;
    private String version_last;
    private String mac = "";
    /**
     * When true, onCreate hides the rows that rename, unbind, update or re-network the device, and
     * the flag is passed on to the fault screen.
     */
    private boolean share;
    /**
     * These four power values default to 0 when absent and are only forwarded unchanged to
     * PowerSetActivity.
     */
    private int retePower;
    private int maxP;
    private int maxPwarn;
    private int maxPFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_set);
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.set);
        socketSetIntent = getIntent();
        // Missing string extras come back as null; TextView shows null as empty text, and the
        // update row checks version and version_last for that case.
        name = socketSetIntent.getStringExtra("name");
        mac = socketSetIntent.getStringExtra("mac");
        version = socketSetIntent.getStringExtra("version");
        version_last = socketSetIntent.getStringExtra("version_last");
        id = socketSetIntent.getIntExtra("id", 0);
        type = socketSetIntent.getIntExtra("type", 0);
        share = socketSetIntent.getBooleanExtra("share", false);
        retePower = socketSetIntent.getIntExtra("retePower", 0);
        maxP = socketSetIntent.getIntExtra("maxP", 0);
        maxPwarn = socketSetIntent.getIntExtra("maxPwarn", 0);
        maxPFlag = socketSetIntent.getIntExtra("maxPFlag", 0);
        LogUtils.i("share ---> " + share);
        LogUtils.i("name ---> " + name);
        LogUtils.i("id ---> " + id);
        LogUtils.i("type ---> " + type);
        LogUtils.i("version ---> " + version);
        LogUtils.i("version_last ---> " + version_last);
        socketSetName.setText(name);
        // Only visibility changes here; the click bindings stay, but a GONE row cannot be tapped,
        // so its branch in onViewClicked is unreachable for shared devices.
        if (share) {
            socketChangeWifiLayout.setVisibility(View.GONE);
            socketSetNameLayout.setVisibility(View.GONE);
            socketUnbindSocketLayout.setVisibility(View.GONE);
            socketOnlineUpdateLayout.setVisibility(View.GONE);
        }
        // Must run after ButterKnife.bind, as it sets backgrounds and colors on the bound rows.
        initTheme();
        socketmenuMac.setText(mac);
    }

    /**
     * Picks colors from the inherited theme value. Theme 1 gives colored backgrounds with white
     * icons and text. Theme 2 gives pale backgrounds with dark violet, green or pink per row
     * group. Any other value, including 0, gives the plain hint background with black icons and
     * labels and a gray device name.
     */
    private void initTheme() {
        if (1 == theme) {
            socketSetNameLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_violet);
            socketSetErrorLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_violet);
            socketSetPowerLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_yellow);
            socketUnbindSocketLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_yellow);
            socketOnlineUpdateLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_lightgreen);
            socketChangeWifiLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_lightgreen);
            socketMaxFunctionLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_theme1);
            powerCalibrationLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_theme1);
            // The two helpers color every row icon and label except socketSetName, which is
            // colored separately on the next line.
            setImageColor(R.color.white);
            setNameColor(R.color.white);
            socketSetName.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (2 == theme) {
            socketSetNameLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            socketSetErrorLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            socketSetPowerLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            socketUnbindSocketLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);
            socketOnlineUpdateLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);
            socketChangeWifiLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);
            socketMaxFunctionLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintpink);
            powerCalibrationLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintpink);
            // Theme 2 sets each row by hand because each helper applies one color to all eight
            // rows. Here the name, error and temperature rows use violet, the unbind, update and
            // Wi-Fi rows use green, and the max function and calibration rows use pink.
            socketSetNameInfo.setTextColor(ContextCompat.getColor(this, R.color.darkviolet));
            socketSetName.setTextColor(ContextCompat.getColor(this, R.color.darkviolet));
            socketSetError.setTextColor(ContextCompat.getColor(this, R.color.darkviolet));
            socketSetTemperature.setTextColor(ContextCompat.getColor(this, R.color.darkviolet));
            socketUnbindSocket.setTextColor(ContextCompat.getColor(this, R.color.darkgreen));
            socketOnlineUpdate.setTextColor(ContextCompat.getColor(this, R.color.darkgreen));
            socketChangeWifi.setTextColor(ContextCompat.getColor(this, R.color.darkgreen));
            socketMaxFunction.setTextColor(ContextCompat.getColor(this, R.color.darkpink));
            powerCalibration.setTextColor(ContextCompat.getColor(this, R.color.darkpink));
            socketSetNameRight.setColorFilter(ContextCompat.getColor(this, R.color.darkviolet));
            socketSetErrorRight.setColorFilter(ContextCompat.getColor(this, R.color.darkviolet));
            socketSetTemperatureRight.setColorFilter(ContextCompat.getColor(this, R.color.darkviolet));
            socketUnbindSocketRight.setColorFilter(ContextCompat.getColor(this, R.color.darkgreen));
            socketOnlineUpdateInfo.setColorFilter(ContextCompat.getColor(this, R.color.darkgreen));
            socketChangeWifiRight.setColorFilter(ContextCompat.getColor(this, R.color.darkgreen));
            socketMaxFunctionInfo.setColorFilter(ContextCompat.getColor(this, R.color.darkpink));
            powerCalibrationRight.setColorFilter(ContextCompat.getColor(this, R.color.darkpink));
        } else {
            socketSetNameLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            socketSetErrorLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            socketSetPowerLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            socketUnbindSocketLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            socketOnlineUpdateLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            socketChangeWifiLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            socketMaxFunctionLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            powerCalibrationLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            setImageColor(R.color.black);
            setNameColor(R.color.black);
            socketSetName.setTextColor(ContextCompat.getColor(this, R.color.main_gray));
        }
    }

    /**
     * Applies one color resource as a tint filter to all eight row icons, resolving the resource
     * id through ContextCompat for each view.
     */
    private void setImageColor(int color) {
        socketSetNameRight.setColorFilter(ContextCompat.getColor(this, color));
        socketSetErrorRight.setColorFilter(ContextCompat.getColor(this, color));
        socketSetTemperatureRight.setColorFilter(ContextCompat.getColor(this, color));
        socketUnbindSocketRight.setColorFilter(ContextCompat.getColor(this, color));
        socketOnlineUpdateInfo.setColorFilter(ContextCompat.getColor(this, color));
        socketChangeWifiRight.setColorFilter(ContextCompat.getColor(this, color));
        socketMaxFunctionInfo.setColorFilter(ContextCompat.getColor(this, color));
        powerCalibrationRight.setColorFilter(ContextCompat.getColor(this, color));
    }

    /**
     * Sets one color on all eight row labels; socketSetName is not among them, so callers color it
     * on their own.
     */
    private void setNameColor(int color) {
        socketSetNameInfo.setTextColor(ContextCompat.getColor(this, color));
        socketSetError.setTextColor(ContextCompat.getColor(this, color));
        socketSetTemperature.setTextColor(ContextCompat.getColor(this, color));
        socketUnbindSocket.setTextColor(ContextCompat.getColor(this, color));
        socketOnlineUpdate.setTextColor(ContextCompat.getColor(this, color));
        socketChangeWifi.setTextColor(ContextCompat.getColor(this, color));
        socketMaxFunction.setTextColor(ContextCompat.getColor(this, color));
        powerCalibration.setTextColor(ContextCompat.getColor(this, color));
    }

    /**
     * Cancels by the same tags passed in sendChangeName and sendUnbind, so renaming a tag means
     * changing it in both places.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtil.cancalRequest("SOCKETUPDATA");
        OkGoUtil.cancalRequest("SOCKETUNBIND");
    }

    /**
     * One handler serves every bound row and branches on the clicked view id. Most branches build
     * an Intent carrying id and type and play the same fade transition after starting the screen.
     */
    @OnClick({R.id.back, R.id.socket_set_name_layout, R.id.socket_set_power_layout,
            R.id.socket_unbind_socket_layout, R.id.socket_online_update_layout,
            R.id.socket_change_wifi_layout, R.id.socket_max_function_layout,
            R.id.power_calibration_layout, R.id.socket_set_error_layout})
    public void onViewClicked(View view) {
        Intent oneIntent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.socket_set_name_layout:
                showNameDialog();
                break;
            case R.id.socket_set_power_layout:
                oneIntent = new Intent(SocketSetActivity.this, ChartsActivity.class);
                oneIntent.putExtra("name", name);
                oneIntent.putExtra("id", id);
                oneIntent.putExtra("type", type);
                startActivity(oneIntent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.socket_unbind_socket_layout:
                showUnbindDialog();
                break;
            case R.id.socket_online_update_layout:
                // Both versions must be non-empty; if either is null or empty, the version error
                // is shown instead of opening DeviceUpdateActivity.
                if (TextUtils.isEmpty(version_last) || TextUtils.isEmpty(version)) {
                    ToastUtil.showErrorDialog(SocketSetActivity.this, title, getResources().getString(R.string.get_version_error));
                } else {
                    Intent updateIntent = new Intent(SocketSetActivity.this, DeviceUpdateActivity.class);
                    updateIntent.putExtra("id", id);
                    updateIntent.putExtra("type", type);
                    updateIntent.putExtra("name", name);
                    updateIntent.putExtra("version", version);
                    updateIntent.putExtra("version_last", version_last);
                    // Request code 110 is shared with the power limit screen; onActivityResult
                    // closes this screen when either returns result code 110.
                    startActivityForResult(updateIntent, 110);
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }
                break;
            case R.id.socket_change_wifi_layout:
                Intent changeIntent = new Intent(SocketSetActivity.this, ChangeWifiActivity.class);
                changeIntent.putExtra("id", id);
                changeIntent.putExtra("type", type);
                changeIntent.putExtra("name", name);
                startActivity(changeIntent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.socket_max_function_layout:
                Intent powerSetIntent = new Intent(SocketSetActivity.this, PowerSetActivity.class);
                powerSetIntent.putExtra("id", id);
                powerSetIntent.putExtra("type", type);
                powerSetIntent.putExtra("retePower", retePower);
                powerSetIntent.putExtra("maxP", maxP);
                powerSetIntent.putExtra("maxPwarn", maxPwarn);
                powerSetIntent.putExtra("maxPFlag", maxPFlag);
                startActivityForResult(powerSetIntent, 110);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.power_calibration_layout:
                Intent calibrationIntent = new Intent(SocketSetActivity.this, PowerCalibrationActivity.class);
                calibrationIntent.putExtra("id", id);
                calibrationIntent.putExtra("type", type);
                startActivity(calibrationIntent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.socket_set_error_layout:
                Intent faultIntent = new Intent(SocketSetActivity.this, FaultFeedbackActivity.class);
                faultIntent.putExtra("id", id);
                // Unlike the other screens, the fault screen receives type as a String, e.g. type
                // 3 is sent as "3", so getIntExtra on that key would return only its default.
                faultIntent.putExtra("type", String.valueOf(type));
                faultIntent.putExtra("share", share);
                startActivity(faultIntent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 paired with result code 110 finishes; any other result, including
        // a cancel, leaves this screen open.
        if (requestCode == 110 && resultCode == 110) {
            finish();
        }
    }

    /**
     * Shows a two-button message dialog: cancel only dismisses, and confirm starts sendUnbind,
     * then dismisses without waiting for the reply.
     */
    private void showUnbindDialog() {
        String info = getResources().getString(R.string.unbint_content2);
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(SocketSetActivity.this);
        builder.setTitle(R.string.unbind_socket)
                .setMessage(info)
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
                }).show();
    }

    private void sendUnbind() {
        // The id fills the path through %d, so id 42 ends the path with 42, and a missing id extra
        // sends 0.
        String url = String.format("https://api.socket-service.example/mobile/socketDevice/unBind/%d", id);
        LogUtils.i("id ---> " + id);
        // Sent under the SOCKETUNBIND tag with the token saved in preferences and an empty
        // parameter map, since the id is already in the path.
        OkGoUtil.getRequets(url, "SOCKETUNBIND", SpUtil.getString(SocketSetActivity.this, "token"), new HashMap<String, String>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                try {
                    //Json的解析类对象
                    Gson gson = new Gson();
                    // An empty body makes Gson return null, so bean.getCode throws and the catch
                    // below shows the json_error message, the same as for malformed JSON.
                    UnbindMainBoxBean bean = gson.fromJson(response.body(), UnbindMainBoxBean.class);
                    if (bean.getCode() == 0) {
                        ToastUtil.showSuccessDialog(SocketSetActivity.this, title, getResources().getString(R.string.unbind_success));
                        // The success message gets one second before MainActivity is started; this
                        // activity itself is not finished here.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(SocketSetActivity.this, MainActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            }
                        }, 1000);
                    } else {
                        // A nonzero code shows the server's err text unchanged.
                        ToastUtil.showErrorDialog(SocketSetActivity.this, title, bean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(SocketSetActivity.this, title, getResources().getString(R.string.json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Any request failure shows the weizhicuowu string whatever the body holds; the
                // body is only logged.
                super.onError(response);
                LogUtils.i("response ---> " + response.body());
                ToastUtil.showErrorDialog(SocketSetActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * Offers an edit box prefilled with the current name. The confirm listener reads the text back
     * through the builder's EditText, so it relies on the builder captured from this method.
     */
    private void showNameDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(SocketSetActivity.this);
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
                        // The text is trimmed before both the check and the send: "  Lamp " sends
                        // "Lamp", while blank input sends nothing yet still closes the dialog.
                        if (null != text && text.toString().trim().length() > 0) {
                            sendChangeName(text.toString().trim());
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends id and the new name as parameters under the SOCKETUPDATA tag. sendName is final so the
     * callback can use it after the reply arrives.
     */
    private void sendChangeName(final String sendName) {
        String token = SpUtil.getString(SocketSetActivity.this, "token");
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("id", String.valueOf(id));
        paramsMap.put("name", sendName);
        OkGoUtil.postRequest("https://api.socket-service.example/mobile/socketDevice/update", "SOCKETUPDATA", token, paramsMap, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                try {
                    //Json的解析类对象
                    Gson gson = new Gson();
                    ChangeLineNameBean bean = gson.fromJson(response.body(), ChangeLineNameBean.class);
                    if (bean.getCode() == 0) {
                        // On code 0 the label, the name field and an EventBus ChangeLineNameEvent
                        // are all updated, so any subscriber sees the new name. On any failure the
                        // old name stays everywhere.
                        socketSetName.setText(sendName);
                        name = sendName;
                        EventBus.getDefault().post(new ChangeLineNameEvent(sendName));
                    } else {
                        ToastUtil.showErrorDialog(SocketSetActivity.this, title, bean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(SocketSetActivity.this, title, getResources().getString(R.string.json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Unlike the error path in sendUnbind, the failed response body is not logged
                // here.
                ToastUtil.showErrorDialog(SocketSetActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
