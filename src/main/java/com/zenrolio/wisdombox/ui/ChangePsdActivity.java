/*
 * Lets a signed-in user set a new password after confirming an SMS code sent to the number stored
 * under "mobile". That number is only displayed, masked, and cannot be edited. Tapping the
 * verification view requests a code for it. Submit validates the code and the new password, then
 * sends both in a PUT request with the password as its MD5 digest. Success empties the stored
 * token and opens the password login screen. Both requests are tagged so onDestroy can cancel
 * them.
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
import com.zenrolio.wisdombox.bean.ChangePsdBean;
import com.zenrolio.wisdombox.bean.VerifyCodeBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.MD5Utils;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.util.WriterUtil;
import com.zenrolio.wisdombox.widget.CountDownTimerUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

public class ChangePsdActivity extends BaseActivity {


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
    @BindView(R.id.changepsd_mobile)
    TextView changepsdMobile;
    @BindView(R.id.changepsd_msg)
    EditText changepsdMsg;
    @BindView(R.id.changepsd_verification)
    TextView changepsdVerification;
    @BindView(R.id.changepsd_error)
    TextView changepsdError;
    @BindView(R.id.changepsd_psd)
    EditText changepsdPsd;
    @BindView(R.id.changepsd_submit)
    TextView changepsdSubmit;


    /**
     * Read once in onCreate. getVerification sends it without any check, so an empty stored number
     * goes to the server as it is.
     */
    private String phone;

    private CountDownTimerUtils countDownTimer;
    private QMUITipDialog tipDialog;


    /**
     * Theme color chosen by initTheme and also passed to each countdown timer.
     */
    private int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepsd);
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        title.setText(R.string.change_psd);

        phone = SpUtil.getString(this, "mobile");

        tipDialog = new QMUITipDialog.Builder(ChangePsdActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();

        //手机号中间部分替换为星号显示
        String tempStr = WriterUtil.midleReplaceStar(SpUtil.getString(this, "mobile"));

        changepsdMobile.setText(tempStr);

        initTheme();

    }


    /**
     * 设置皮肤
     */
    private void initTheme() {
        // theme is inherited from BaseActivity. Values 1 and 2 pick their own color and
        // background, and any other value uses main.
        if (1 == theme) {
            color = ContextCompat.getColor(ChangePsdActivity.this, R.color.theme_1);
            changepsdSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme1);

        } else if (2 == theme) {
            color = ContextCompat.getColor(ChangePsdActivity.this, R.color.theme_2);
            changepsdSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme2);


        } else {
            color = ContextCompat.getColor(ChangePsdActivity.this, R.color.main);
            changepsdSubmit.setBackgroundResource(R.drawable.sharp_corner_round);

        }
        //设置获取验证码的文字颜色
        changepsdVerification.setTextColor(color);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags match the ones set in getVerification and sendChangePsd.
        OkGoUtil.cancalRequest("VERIFYCODE");
        OkGoUtil.cancalRequest("ACCOUNTPWD");
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @OnClick({R.id.back, R.id.changepsd_verification, R.id.changepsd_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();

                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);

                break;
            case R.id.changepsd_verification:

                // Unlike submit, this path runs no input check before requesting a code for the
                // stored number.
                getVerification();

                break;
            case R.id.changepsd_submit:
                // The checks run in order and stop at the first failure, and each failure writes
                // its message to changepsdError.
                if (TextUtils.isEmpty(changepsdMsg.getText().toString().trim())) {
                    changepsdError.setText(R.string.input_msg);

                } else if (TextUtils.isEmpty(changepsdPsd.getText().toString().trim())) {
                    changepsdError.setText(R.string.input_new_psd);

                } else if (!changepsdPsd.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
                    changepsdError.setText(R.string.psd_match);

                } else {
                    sendChangePsd();
                }
                break;
        }
    }


    /**
     * 发送修改密码请求
     */
    private void sendChangePsd() {
        String url = "https://server.example/mobile/user/accountpwd";
        String tag = "ACCOUNTPWD";
        String token = SpUtil.getString(this, "token");
        // Two entries: the typed code and the hashed password. The token is passed separately to
        // OkGoUtil.
        Map<String, String> params = new HashMap<>(2);
        params.put("verifyCode", changepsdMsg.getText().toString().trim());
        // Only the MD5 digest of the trimmed password is sent, never the typed text.
        params.put("password", MD5Utils.stringToMD5(changepsdPsd.getText().toString().trim()));
        OkGoUtil.putRequest(url, tag, token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                try {
                    ChangePsdBean changePsdBean = new Gson().fromJson(response.body(), ChangePsdBean.class);
                    // Code 0 clears the error line, shows a success dialog, empties the stored
                    // token and opens the login screen, and this activity is not finished here.
                    if (0 == changePsdBean.getCode()) {
                        changepsdError.setText("");
                        ToastUtil.showSuccessDialog(ChangePsdActivity.this, title, getResources().getString(R.string.change_psd_success));
                        SpUtil.putString(ChangePsdActivity.this, "token", "");

                        startActivity(new Intent(ChangePsdActivity.this, LoginPsdActivity.class));
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        changepsdError.setText(changePsdBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    changepsdError.setText(R.string.json_error);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a failed request the body is logged and the generic unknown-error text is
                // shown inline rather than in a dialog.
                LogUtils.i("response ---> " + response.body());
                changepsdError.setText(R.string.weizhicuowu);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerification() {
        // Every tap starts a new 120-second countdown with one-second ticks before the request is
        // made. The field then points to the newest timer, which is the one onDestroy cancels.
        countDownTimer = new CountDownTimerUtils(changepsdVerification, 120000, 1000, color);
        countDownTimer.start();
        LogUtils.i("getVerification");
        tipDialog.show();
        String url = "https://server.example/mobile/sendVerificationCodeSMS";
        String tag = "VERIFYCODE";
        // The code request is sent with an empty token.
        String token = "";
        Map<String, String> params = new HashMap<>(1);
        params.put("phone", phone);
        OkGoUtil.getRequets(url, tag, token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    // A code of 0 reports send_success, and any other code shows the server's err
                    // text. Bodies that cannot be parsed fall into the catch and show json_error.
                    VerifyCodeBean verifyCodeBean = new Gson().fromJson(response.body(), VerifyCodeBean.class);
                    if (0 == verifyCodeBean.getCode()) {
                        changepsdError.setText(R.string.send_success);
                    } else {
                        changepsdError.setText(verifyCodeBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    changepsdError.setText(R.string.json_error);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
                changepsdError.setText(R.string.send_error);
            }
        });

    }


}
