/*
 * Shows the stored phone number masked, sends an SMS verification code to it, and passes the
 * number with the typed code to ChangeMobileActivity. onCreate reads the number from SpUtil, binds
 * the views and builds a loading dialog. initTheme picks a colour that both the verification text
 * and the countdown use. A verification click starts a 120-second countdown and a GET tagged
 * "VERIFYCODE", whose reply is written into registerError. Next opens ChangeMobileActivity with
 * request code 121, and this screen closes only when that code comes back as the result. onDestroy
 * cancels the tagged request, the dialog and the timer.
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
import com.zenrolio.wisdombox.bean.VerifyCodeBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.WriterUtil;
import com.zenrolio.wisdombox.widget.CountDownTimerUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

public class OldMobileActivity extends BaseActivity {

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
    @BindView(R.id.register_mobile)
    TextView registerMobile;
    @BindView(R.id.register_msg)
    EditText registerMsg;
    @BindView(R.id.register_error)
    TextView registerError;
    @BindView(R.id.register_verification)
    TextView verification;
    @BindView(R.id.login_next)
    TextView loginNext;
    /**
     * Replaced by a new instance on each verification click; kept in a field so onDestroy can
     * cancel the latest one.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Set by initTheme and passed to every countdown, so a countdown always matches the theme
     * chosen at creation.
     */
    private int color;
    /**
     * Raw number from SpUtil key "mobile", used both as the SMS "phone" parameter and as the
     * "oldphone" extra; only the masked form is displayed.
     */
    private String mobile;
    private QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldmobile);
        // Must run before any use of the bound fields below, which stay null until binding.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(OldMobileActivity.this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.change_phone);
        mobile = SpUtil.getString(this, "mobile");
        registerMobile.setText(WriterUtil.midleReplaceStar(mobile));
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.sending))
                .create();
        // Runs after binding because it writes to loginNext and verification.
        initTheme();
    }

    /**
     * Reads the inherited theme value: 1 and 2 choose their own colour and button background, and
     * any other value falls back to the main colour.
     */
    private void initTheme() {
        if (1 == theme) {
            color = ContextCompat.getColor(this, R.color.theme_1);
            loginNext.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
        } else if (2 == theme) {
            color = ContextCompat.getColor(this, R.color.theme_2);
            loginNext.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
        } else {
            color = ContextCompat.getColor(this, R.color.main);
            loginNext.setBackgroundResource(R.drawable.sharp_corner_round);
        }
        verification.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag that getVerification passes when sending, so it stops the code request
        // still in flight.
        OkGoUtil.cancalRequest("VERIFYCODE");
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        // Null until the first verification click, hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.back, R.id.login_next, R.id.register_verification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register_verification:
                getVerification();
                break;
            case R.id.login_next:
                // Trimmed before the emptiness test, so a code of only spaces is rejected; the
                // extra below carries the text untrimmed.
                if (TextUtils.isEmpty(registerMsg.getText().toString().trim())) {
                    registerError.setText(R.string.input_msg);
                } else {
                    Intent intent = new Intent(this, ChangeMobileActivity.class);
                    intent.putExtra("oldphone", mobile);
                    intent.putExtra("oldcode", registerMsg.getText().toString());
                    // 121 is the request code that onActivityResult compares against.
                    startActivityForResult(intent, 121);
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode ---> " + requestCode);
        LogUtils.i("resultCode ---> " + resultCode);
        // Both codes must be 121; any other result, such as a cancelled result of 0 from the back
        // key, leaves this screen open.
        if (121 == requestCode && 121 == resultCode) {
            finish();
        }
    }

    private void getVerification() {
        // 120000 ms in 1000 ms steps gives 120 ticks; the countdown starts before the request,
        // whatever its outcome.
        countDownTimer = new CountDownTimerUtils(verification, 120000L, 1000L, color);
        countDownTimer.start();
        LogUtils.i("getVerification");
        tipDialog.show();
        // Capacity 1 for the single "phone" parameter.
        Map<String, String> map = new HashMap<>(1);
        map.put("phone", mobile);
        OkGoUtil.getRequets("https://api.example/mobile/sendVerificationCodeSMS", "VERIFYCODE", "", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    VerifyCodeBean verifyCodeBean = new Gson().fromJson(response.body(), VerifyCodeBean.class);
                    // A code of 0 means sent; any other code shows the server's err text, and a
                    // body that cannot be parsed falls to the json_error message.
                    if (verifyCodeBean.getCode() == 0) {
                        registerError.setText(R.string.send_success);
                    } else {
                        registerError.setText(verifyCodeBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    registerError.setText(R.string.json_error);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
                registerError.setText(R.string.send_error);
            }
        });
    }
}
