/*
 * Collects a mobile number, an SMS code and agreement consent as the first registration screen.
 * Clicking the verification label checks the number, starts a two-minute countdown on that label
 * and requests an SMS code. Clicking next checks all inputs and posts the number and code. A zero
 * result code opens RegisterPsdActivity with the returned sign token. Every validation or server
 * message goes to the one registerError text view, and both requests share one loading dialog and
 * are cancelled by tag in onDestroy.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.zenrolio.wisdombox.bean.SignupStep1Bean;
import com.zenrolio.wisdombox.bean.VerifyCodeBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.MobileNoUtil;
import com.zenrolio.wisdombox.widget.CountDownTimerUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 输入手机号界面
 */
public class RegisterPhoneActivity extends BaseActivity {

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
    @BindView(R.id.register_verification)
    TextView verification;
    @BindView(R.id.login_next)
    TextView loginNext;
    @BindView(R.id.register_mobile)
    EditText registerMobile;
    @BindView(R.id.register_msg)
    EditText registerMsg;
    @BindView(R.id.register_check)
    AppCompatCheckBox registerCheck;
    @BindView(R.id.register_error)
    TextView registerError;
    @BindView(R.id.service)
    TextView service;

    /**
     * Holds the timer from the latest verification click; a new one is assigned on each accepted
     * click, and onDestroy cancels the one referenced here.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Loading indicator built once in onCreate and shared by both requests; every callback path
     * dismisses it.
     */
    private QMUITipDialog tipDialog;

    /**
     * Theme accent colour set in initTheme; it tints the verification label and is handed to each
     * countdown timer, so initTheme must run before any click can reach getVerification.
     */
    private int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this,titleTheme,back,title,right,rightMenu);
        title.setText(getResources().getText(R.string.register));


        // Built before any click can arrive, so show() in the request methods always finds a
        // non-null dialog.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();


        // Must come after ButterKnife.bind, since initTheme writes to bound views.
        initTheme();
    }

    /**
     * Picks one palette from the theme value inherited from BaseActivity: 1 and 2 each select
     * their own colour, checkbox selector and button background, and any other value falls back to
     * the main colour set.
     */
    private void initTheme(){
        if (1 == theme){
            color = ContextCompat.getColor(this, R.color.theme_1);
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.theme1_radio_selector);
            // setCompoundDrawables draws the drawable only within its own bounds, so the selector
            // is sized to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            registerCheck.setCompoundDrawables(drawable, null, null, null);
            service.setTextColor(ContextCompat.getColor(this,R.color.theme_1));
            loginNext.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
        } else if (2 == theme){
            color = ContextCompat.getColor(this, R.color.theme_2);
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.theme2_radio_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            registerCheck.setCompoundDrawables(drawable, null, null, null);
            service.setTextColor(ContextCompat.getColor(this,R.color.theme_2));
            loginNext.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
        } else {
            color = ContextCompat.getColor(this, R.color.main);
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.theme_radio_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            registerCheck.setCompoundDrawables(drawable, null, null, null);
            service.setTextColor(ContextCompat.getColor(this,R.color.main));
            loginNext.setBackgroundResource(R.drawable.sharp_corner_round);
        }
        // Set after the branch so all three palettes share the one assignment to the label.
        verification.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags must match the strings passed in getVerification and sendStep1, or that
        // request is not cancelled here.
        OkGoUtil.cancalRequest("VERIFYCODE");
        OkGoUtil.cancalRequest("SIGNUPSTEP1");
        // Dismissed so the loading dialog does not outlive the activity window.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Null until the first accepted verification click.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * One handler for four views; each branch reads the current field text at click time.
     */
    @OnClick({R.id.back, R.id.register_verification, R.id.login_next, R.id.service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
            case R.id.register_verification: //验证码
                // Checks run in order, first for empty and then for format via MobileNoUtil, and
                // only the first failure is shown. For example, a blank field shows input_phone
                // without the format check.
                if (TextUtils.isEmpty(registerMobile.getText().toString().trim())){
                    registerError.setText(R.string.input_phone);
                } else if (!MobileNoUtil.isMobileNO(registerMobile.getText().toString().trim())){
                    registerError.setText(R.string.input_right_phone);
                } else {
                    // Reached only with a non-empty number that MobileNoUtil accepts.
                    getVerification();
                }
                break;
            case R.id.login_next: //下一步
                // Same number checks as the verification branch, then the SMS code must be
                // non-empty and the agreement box ticked; sendStep1 runs only when all four pass.
                if (TextUtils.isEmpty(registerMobile.getText().toString().trim())){
                    registerError.setText(R.string.input_phone);
                } else if (!MobileNoUtil.isMobileNO(registerMobile.getText().toString().trim())){
                    registerError.setText(R.string.input_right_phone);
                } else if (TextUtils.isEmpty(registerMsg.getText().toString().trim())){
                    registerError.setText(R.string.input_msg);
                }else {
                    boolean check = registerCheck.isChecked();
                    if (!check){
                        registerError.setText(R.string.check_agreement);
                    } else {
                        sendStep1();
                    }
                }
                break;
            case R.id.service: //跳转服务协议
                // Opens WebActivity with no extras.
                Intent intent = new Intent(RegisterPhoneActivity.this, WebActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * 注册第一步
     */
    private void sendStep1(){
        // Shown before the request; the success and error callbacks both dismiss it.
        tipDialog.show();
        Map<String, String> map = new HashMap<>(2);
        map.put("mobile", registerMobile.getText().toString().trim());
        map.put("code", registerMsg.getText().toString().trim());
        // Posted under the tag SIGNUPSTEP1, which onDestroy cancels by.
        OkGoUtil.postRequest("https://api.service.example/mobile/signupStep1", "SIGNUPSTEP1", "", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                try {
                    // Gson returns null for an empty body, so bean.getCode() then throws and the
                    // catch shows json_error, the same as for malformed JSON.
                    SignupStep1Bean bean = new Gson().fromJson(response.body(), SignupStep1Bean.class);
                    // Result code 0 means accepted; any other code shows the server's err text.
                    if (bean.getCode() == 0){//正确
                        Intent intent = new Intent(RegisterPhoneActivity.this, RegisterPsdActivity.class);
                        // The extra key must match the one RegisterPsdActivity reads; this
                        // activity is not finished, so going back from the password screen returns
                        // here.
                        intent.putExtra("signToken", bean.getData());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {//错误
                        registerError.setText(bean.getErr());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    registerError.setText(R.string.json_error);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
                // Transport or HTTP failures arrive here instead of in onSuccess and show a
                // generic message.
                registerError.setText(R.string.weizhicuowu);
            }
        });
    }

    /**
     * 请求短信验证码
     */
    private void getVerification(){
        // 120000 ms in 1000 ms steps gives 120 one-second ticks. The countdown starts before the
        // request is sent, so it runs for the full two minutes whether the send succeeds or fails.
        countDownTimer = new CountDownTimerUtils(verification, 120000L, 1000L, color);
        countDownTimer.start();
        LogUtils.i("getVerification");
        tipDialog.show();
        Map<String, String> map = new HashMap<>(1);
        // The number is sent under the key phone here but under mobile in sendStep1.
        map.put("phone", registerMobile.getText().toString().trim());
        // Sent as a GET under the tag VERIFYCODE, which onDestroy cancels by.
        OkGoUtil.getRequets("https://api.service.example/mobile/sendVerificationCodeSMS", "VERIFYCODE", "", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    // An empty body makes Gson return null, so getCode throws and json_error is
                    // shown.
                    VerifyCodeBean bean = new Gson().fromJson(response.body(), VerifyCodeBean.class);
                    if (bean.getCode() == 0){//正确
                        registerError.setText(R.string.send_success);
                    } else {//错误
                        registerError.setText(bean.getErr());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    registerError.setText(R.string.json_error);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
                // A failed send leaves the countdown running; only the message changes.
                registerError.setText(R.string.send_error);
            }
        });
    }
}
