/*
 * Completes a sign-up that arrives with an openid, avatar and nickname by binding a phone number
 * to it. The user enters a mobile number, requests an SMS code and submits both. onViewClicked
 * validates the input fields and dispatches to getVerification or sendWXRegist, and each of those
 * sends a request under its own tag. onDestroy cancels both tags and stops the dialog and
 * countdown. The color picked in initTheme is shared with the countdown started for each code
 * request, and a successful registration stores the returned account fields through SpUtil before
 * opening MainActivity.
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
import com.zenrolio.wisdombox.bean.WXRegistBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.MobileNoUtil;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.widget.CountDownTimerUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信注册，获取验证码并绑定手机号
 */
public class WXRegistActivity extends BaseActivity {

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
    EditText registerMobile;
    @BindView(R.id.register_msg)
    EditText registerMsg;
    @BindView(R.id.register_verification)
    TextView verification;
    @BindView(R.id.register_error)
    TextView registerError;
    /**
     * Read from the launching intent in onCreate and sent unchanged on registration; each is null
     * when its extra was not supplied.
     */
    private String openid, avatar, nickname;
    private Intent intent;
    /**
     * Replaced on every code request, so onDestroy cancels the most recently created countdown.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Theme color set by initTheme, used for the code button's text and passed to each countdown.
     */
    private int color;
    private QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxregist);

        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);


        title.setText(R.string.bindphonenumber);

        intent = getIntent();
        openid = intent.getStringExtra("openid");
        avatar = intent.getStringExtra("avatar");
        nickname = intent.getStringExtra("nickname");

        LogUtils.i("openid ---> " + openid);
        LogUtils.i("avatar ---> " + avatar);
        LogUtils.i("nickname ---> " + nickname);

        // Built once here and reused: it is shown when a code request starts and dismissed in
        // either of that request's callbacks.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();

        initTheme();
    }

    /**
     * 初始化主题颜色
     */
    private void initTheme() {
        //初始化主题
        if (1 == theme) {
            color = ContextCompat.getColor(this, R.color.theme_1);
        } else if (2 == theme) {
            color = ContextCompat.getColor(this, R.color.theme_2);
        } else {
            color = ContextCompat.getColor(this, R.color.main);
        }
        // The color comes from the theme value inherited from BaseActivity: 1 selects theme_1, 2
        // selects theme_2, and any other value falls back to main.
        verification.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request sent under these two tags before the dialog is dismissed and
        // the countdown stopped.
        OkGoUtil.cancalRequest("WXREGISTER");
        OkGoUtil.cancalRequest("VERIFYCODE");
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.back, R.id.register_verification, R.id.wxlogin_submit})
    public void onViewClicked(View view) {
        // Checks run in order and stop at the first failure, whose message goes to registerError:
        // an empty number, then a badly formed number, then (for submit only) an empty code. For
        // example, submitting a valid number with a blank code shows input_msg and sends nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register_verification:
                //验证码
                if (TextUtils.isEmpty(registerMobile.getText().toString().trim())) {
                    registerError.setText(R.string.input_phone);
                } else if (!MobileNoUtil.isMobileNO(registerMobile.getText().toString().trim())) {
                    registerError.setText(R.string.input_right_phone);
                } else {
                    getVerification();
                }
                break;
            case R.id.wxlogin_submit:
                //注册并绑定手机

                if (TextUtils.isEmpty(registerMobile.getText().toString().trim())) {
                    registerError.setText(R.string.input_phone);
                } else if (!MobileNoUtil.isMobileNO(registerMobile.getText().toString().trim())) {
                    registerError.setText(R.string.input_right_phone);
                } else if (TextUtils.isEmpty(registerMsg.getText().toString().trim())) {
                    registerError.setText(R.string.input_msg);
                } else {
                    sendWXRegist();
                }
                break;
        }
    }

    /**
     * 注册并绑定手机号
     */
    private void sendWXRegist() {
        // Without a network connection nothing is sent and the method returns at once.
        if(!NetWorkUtil.isNetWorkAvailable(this,title)){
            LogUtils.i("没网络");
            return;
        }
        // The form holds the trimmed number and code plus the three values taken from the intent.
        Map<String, String> map = new HashMap<>(0);
        map.put("mobile", registerMobile.getText().toString().trim());
        map.put("code", registerMsg.getText().toString().trim());
        map.put("openId", openid);
        map.put("avatar",avatar);
        map.put("nickName",nickname);
        OkGoUtil.postRequest("https://api.example/mobile/wxRegister", "WXREGISTER", "", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //根据状态码判断错误
                String code = String.valueOf(response.code());
                // Classifies the response by the first digit of the HTTP status. For example, 401
                // gives "4" and takes the token-reset path, 404 gives "4" and shows no_rule, 503
                // gives "5", and 200 gives "2", which falls through to parsing the body.
                String codes = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(codes)) {
                    // A 401 clears the stored token and replaces this screen with a new instance
                    // that is given the same openid, avatar and nickname.
                    if ("401".equals(code)) {
                        SpUtil.putString(WXRegistActivity.this, "token", "");
                        Intent intent = new Intent(WXRegistActivity.this, WXRegistActivity.class);
                        intent.putExtra("openid", openid);
                        intent.putExtra("avatar", avatar);
                        intent.putExtra("nickname", nickname);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        finish();
                    } else {
                        //请求数据成功但有错误码
                        ToastUtil.showErrorDialogL(WXRegistActivity.this, title, getResources().getString(R.string.no_rule));

                    }
                } else if ("5".equals(codes)) {
                    ToastUtil.showErrorDialogL(WXRegistActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        // The body carries its own code, where 0 means registered and anything
                        // else shows the server's err text. A malformed body or a missing data
                        // object throws and is reported as the generic unknown error in the catch
                        // below.
                        WXRegistBean registerBean = new Gson().fromJson(response.body(), WXRegistBean.class);
                        if (registerBean.getCode() == 0) {
                            // Stores the new account's id, mobile, token and gesture password from
                            // the response, the intent's nickname and avatar, and a logged-in flag
                            // before MainActivity is started.
                            SpUtil.putInt(WXRegistActivity.this, "userid", registerBean.getData().getId());
                            SpUtil.putString(WXRegistActivity.this, "mobile", registerBean.getData().getMobile());
                            SpUtil.putString(WXRegistActivity.this, "token", registerBean.getData().getToken());
                            SpUtil.putString(WXRegistActivity.this, "nickname", nickname);
                            SpUtil.putString(WXRegistActivity.this, "avatar", avatar);
                            SpUtil.putString(WXRegistActivity.this, "gesturePassword", registerBean.getData().getGesturePwd());
                            SpUtil.putBoolean(WXRegistActivity.this, "checkLogin", true);
                            Intent intent = new Intent(WXRegistActivity.this, MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            ToastUtil.showErrorDialog(WXRegistActivity.this, title, registerBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(WXRegistActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures show the same generic message as a 5xx status.
                ToastUtil.showErrorDialog(WXRegistActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerification() {
        // The countdown starts before the request is sent, so it keeps running even when the
        // request fails. It uses the theme color from initTheme.
        countDownTimer = new CountDownTimerUtils(verification, 120000, 1000, color);
        countDownTimer.start();
        LogUtils.i("getVerification");
        tipDialog.show();
        Map<String, String> map = new HashMap<>(1);
        // The code request names the number "phone", while registration sends it as "mobile".
        map.put("phone", registerMobile.getText().toString().trim());
        OkGoUtil.getRequets("https://api.example/mobile/sendVerificationCodeSMS", "VERIFYCODE", "", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    VerifyCodeBean codeBean = new Gson().fromJson(response.body(), VerifyCodeBean.class);
                    // A body code of 0 means the SMS was sent; any other code shows the server's
                    // err text, and an unparsable body shows json_error.
                    if (codeBean.getCode() == 0) {
                        registerError.setText(R.string.send_success);
                    } else {
                        registerError.setText(codeBean.getErr());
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
