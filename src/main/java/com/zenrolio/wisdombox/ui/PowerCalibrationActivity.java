/*
 * Sends a calibration voltage and current for one device and reports the server's answer. onCreate
 * takes the device "id" and "type" from the intent extras, binds views and applies the theme.
 * Submit checks that both fields are filled, then POSTs them with the stored token under tag
 * "ADJUST". The reply is sorted by HTTP status class. A 401 clears the token and opens the
 * password login, other 4xx or 5xx codes show an error, and anything else is parsed as
 * FaultFeedbackBean. Code 0 there opens a success dialog whose confirm button closes the screen.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

public class PowerCalibrationActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.calibration_voltage)
    EditText calibrationVoltage;
    @BindView(R.id.calibration_electr)
    EditText calibrationElectr;
    @BindView(R.id.calibration_error)
    TextView calibrationError;
    @BindView(R.id.calibration_submit)
    TextView calibrationSubmit;
    /**
     * Taken from the "id" extra with default 0 and sent as deviceId.
     */
    private int id;
    /**
     * Taken from the "type" extra with default 0 and sent as deviceType.
     */
    private int type;
    private QMUITipDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powercalibration);
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.power_calibration);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        type = intent.getIntExtra("type", 0);
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.sending)).create();
        // A tap outside the dialog does not close it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        initTheme();
    }

    /**
     * Only themes 1 and 2 change the submit background; for any other value the layout's own
     * background stays.
     */
    private void initTheme() {
        if (1 == theme) {
            calibrationSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
        } else if (2 == theme) {
            calibrationSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
        }
    }

    @OnClick({R.id.back, R.id.calibration_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.calibration_submit:
                // Voltage is checked first, so with both fields empty only the voltage prompt
                // appears.
                if (TextUtils.isEmpty(calibrationVoltage.getText().toString())) {
                    calibrationError.setText(R.string.input_calibration_voltage);
                } else if (TextUtils.isEmpty(calibrationElectr.getText().toString())) {
                    calibrationError.setText(R.string.input_calibration_electr);
                } else {
                    sendCalibration();
                }
                break;
        }
    }

    private void sendCalibration() {
        // Returns without sending when NetWorkUtil reports no network; the title view is handed to
        // it as an anchor.
        if (!NetWorkUtil.isNetWorkAvailable(this, title)) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            LogUtils.i("没网络");
            return;
        }
        // The token from SpUtil goes as the third request argument, the slot that carries a token
        // here; a 401 reply clears this stored value.
        String token = SpUtil.getString(this, "token");
        // Capacity 4 for the four parameters below; both inputs are trimmed before they are sent.
        Map<String, String> map = new HashMap<>(4);
        map.put("deviceType", String.valueOf(type));
        map.put("deviceId", String.valueOf(id));
        map.put("voltage", calibrationVoltage.getText().toString().trim());
        map.put("electricCurrent", calibrationElectr.getText().toString().trim());
        OkGoUtil.postRequest("https://api.example/mobile/device/adjust", "ADJUST", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The status's first digit picks the branch: 404 gives "4" and the no_rule
                // message, 503 gives "5" and the generic error, and 200 reaches the body parse.
                String code = String.valueOf(response.code());
                String codeHead = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(codeHead)) {
                    if ("401".equals(code)) {
                        // Emptying the stored token before opening LoginPsdActivity forces a fresh
                        // login; this screen is not finished and stays below it.
                        SpUtil.putString(PowerCalibrationActivity.this, "token", "");
                        Intent intent = new Intent(PowerCalibrationActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(PowerCalibrationActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeHead)) {
                    ToastUtil.showErrorDialogL(PowerCalibrationActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        FaultFeedbackBean faultFeedbackBean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        // Code 0 hides the error line, keeping its space in the layout, and opens
                        // the success dialog; any other code shows the server's err text in both a
                        // dialog and the error line.
                        if (faultFeedbackBean.getCode() == 0) {
                            calibrationError.setVisibility(View.INVISIBLE);
                            showSuccess();
                        } else {
                            ToastUtil.showErrorDialog(PowerCalibrationActivity.this, title, faultFeedbackBean.getErr());
                            calibrationError.setVisibility(View.VISIBLE);
                            calibrationError.setText(faultFeedbackBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(PowerCalibrationActivity.this, title, getResources().getString(R.string.weizhicuowu));
                        calibrationError.setVisibility(View.VISIBLE);
                        calibrationError.setText(getResources().getString(R.string.weizhicuowu));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(PowerCalibrationActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending calibration is cancelled by its tag, so no callback runs after the views
        // are gone.
        OkGoUtil.cancalRequest("ADJUST");
    }

    /**
     * Success confirmation; it is not closed by an outside tap, and its confirm button dismisses
     * it and then finishes this activity with the fade animation.
     */
    private void showSuccess() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.submit)
                .setMessage(R.string.op_success)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                })
                .show();
    }
}
