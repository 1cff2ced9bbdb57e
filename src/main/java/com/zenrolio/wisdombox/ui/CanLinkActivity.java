/*
 * Lets the user send a new Wi-Fi name and password to an online device. onCreate reads the device
 * id and type from the intent, prefills the name from the phone's current network, builds the
 * loading dialog and colors the controls by theme. The confirm button runs onConfirm, which checks
 * the input and calls sendChangeWifi. The reply is sorted by HTTP status first, and only a status
 * outside the 4xx and 5xx ranges has its body parsed. onDestroy cancels the request under the same
 * tag and dismisses the dialog.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.http.Apis;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the Wi-Fi of a device that is still online: the new Wi-Fi name and password go to the
 * server with the device's id and type, and the server passes them on to the device. On code 0
 * the activity finishes with result code 110, like CannotLinkActivity.
 */
public class CanLinkActivity extends BaseActivity {

    private TextView title;
    private EditText ssidEdit;
    private EditText passwordEdit;
    private TextView messageTV;
    private QMUITipDialog mProgressDialog;
    /**
     * Both come from the intent extras "id" and "type", default to 0 when absent, and are sent as
     * strings.
     */
    private int id;
    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canlink);
        RelativeLayout titleTheme = findViewById(R.id.title_theme);
        ImageButton back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        TextView right = findViewById(R.id.right);
        ImageView rightMenu = findViewById(R.id.right_menu);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.change_wifi);
        ssidEdit = findViewById(R.id.canlink_ssid);
        passwordEdit = findViewById(R.id.ap_password_edit);
        messageTV = findViewById(R.id.message);
        TextView confirmBtn = findViewById(R.id.confirm_btn);

        id = getIntent().getIntExtra("id", 0);
        deviceType = getIntent().getIntExtra("type", 0);

        // The phone's current network is offered as the new one; the name can still be edited.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // If the service is unavailable, info stays null and the name field is left empty.
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // A network id of -1 means the phone is not connected, and "<unknown ssid>" is the
        // placeholder Android returns when the name cannot be read; neither is offered.
        if (info != null && info.getNetworkId() != -1 && !"<unknown ssid>".equals(info.getSSID())) {
            String ssid = info.getSSID();
            // Android reports a readable SSID wrapped in double quotes, so "\"Home\"" becomes
            // "Home" here.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            ssidEdit.setText(ssid);
        }

        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.changing))
                .create();
        // Keeps the dialog up until the reply arrives, so the user cannot send twice by tapping
        // outside it.
        mProgressDialog.setCanceledOnTouchOutside(false);

        back.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        });
        confirmBtn.setOnClickListener(v -> onConfirm());

        // Only theme values 1 and 2 recolor the button, hint and divider; any other value keeps
        // the layout's defaults.
        if (1 == theme) {
            confirmBtn.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
            ((TextInputLayout) findViewById(R.id.ap_password_layout)).setDefaultHintTextColor(ContextCompat.getColorStateList(this, R.color.theme_1));
            findViewById(R.id.line).setBackgroundColor(ContextCompat.getColor(this, R.color.theme_1));
        } else if (2 == theme) {
            confirmBtn.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
            ((TextInputLayout) findViewById(R.id.ap_password_layout)).setDefaultHintTextColor(ContextCompat.getColorStateList(this, R.color.theme_2));
            findViewById(R.id.line).setBackgroundColor(ContextCompat.getColor(this, R.color.theme_2));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the tag passed in sendChangeWifi, so the pending change request is dropped along
        // with the screen.
        OkGoUtil.cancalRequest("CHANGEWIFI");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Same password rules as CannotLinkActivity: not empty and at least 8 characters.
     */
    private void onConfirm() {
        // The name is trimmed but the password is not, so spaces count toward its length: "abc
        // defg" has 8 characters and passes.
        String ssid = ssidEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showErrorDialog(this, title, getResources().getString(R.string.no_wifi_connection));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showErrorDialog(this, title, getResources().getString(R.string.password_isnull));
        } else if (password.length() < 8) {
            ToastUtil.showErrorDialog(this, title, getResources().getString(R.string.password_number_error));
        } else {
            sendChangeWifi(ssid, password);
        }
    }

    private void sendChangeWifi(String ssid, String password) {
        mProgressDialog.show();
        String token = SpUtil.getString(this, "token");
        // Sized for the four keys put below.
        Map<String, String> map = new HashMap<>(4);
        map.put("deviceId", String.valueOf(id));
        map.put("deviceType", String.valueOf(deviceType));
        map.put("ssid", ssid);
        map.put("password", password);
        OkGoUtil.postRequest(Apis.CHANGEWIFI, "CHANGEWIFI", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mProgressDialog.dismiss();
                // The first digit picks the branch: 401 clears the token and opens the login
                // screen, 403 gives "4" and shows no_rule, 502 gives "5" and shows weizhicuowu,
                // and 200 goes on to parse the body.
                String code = String.valueOf(response.code());
                String codeHead = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(codeHead)) {
                    if ("401".equals(code)) {
                        // The stored token is replaced so later requests do not send the rejected
                        // one; this screen stays open underneath the login screen.
                        SpUtil.putString(CanLinkActivity.this, "token", "");
                        Intent intent = new Intent(CanLinkActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(CanLinkActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeHead)) {
                    ToastUtil.showErrorDialogL(CanLinkActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        // An empty body yields a null bean, and the getCode call then throws; the
                        // catch below handles that and malformed JSON alike, showing json_error.
                        FaultFeedbackBean bean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        if (bean.getCode() == 0) {
                            messageTV.setText(R.string.change_wifi_success);
                            showSuccessDialog();
                        } else {
                            // A server refusal is shown twice: in orange in the message line and
                            // in an error dialog.
                            messageTV.setTextColor(ContextCompat.getColor(CanLinkActivity.this, R.color.orange));
                            messageTV.setText(bean.getErr());
                            ToastUtil.showErrorDialog(CanLinkActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(CanLinkActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Reached on a transport failure, with no status or body to sort, so only the
                // general error is shown.
                super.onError(response);
                mProgressDialog.dismiss();
                ToastUtil.showErrorDialog(CanLinkActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * The result is set only when the user presses confirm, and touching outside does not close
     * the dialog.
     */
    private void showSuccessDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(R.string.change_wifi_success)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.confirm), (dialog, index) -> {
                    dialog.dismiss();
                    // 110 tells ChangeWifiActivity that the change went through, so it closes too.
                    setResult(110, new Intent());
                    finish();
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                })
                .show();
    }
}
