/*
 * Phone-number sign-in screen. On creation it binds its views, restores the saved agreement
 * checkbox state and mobile number from SpUtil, builds one loading dialog, registers with the
 * WeChat SDK and colours its controls for the current theme. Taps go through onViewClicked, which
 * checks the input and then requests an SMS code (getVerification), posts the number and code
 * (sendLogin), switches to the password screen, or hands off to WeChat authorization. Both
 * requests share tipDialog and write their result into loginError. A successful sign-in stores the
 * user's data in SpUtil and opens MainActivity, and onDestroy cancels both tagged requests and the
 * countdown.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.LoginBean;
import com.zenrolio.wisdombox.bean.VerifyCodeBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.MobileNoUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.util.WeChatAccount;
import com.zenrolio.wisdombox.widget.CountDownTimerUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Reads the inherited field theme in initTheme, so the base class must set it before onCreate
 * reaches that call.
 */
public class LoginPhoneActivity extends BaseActivity {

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
    @BindView(R.id.login_error)
    TextView loginError;
    @BindView(R.id.login_submit)
    TextView loginSubmit;
    @BindView(R.id.login_verification)
    TextView loginVerification;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_msg)
    EditText loginMsg;
    @BindView(R.id.login_check)
    AppCompatCheckBox loginCheck;
    @BindView(R.id.login_user)
    TextView loginUser;
    @BindView(R.id.login_wechat)
    TextView loginWechat;
    @BindView(R.id.service)
    TextView service;

    /**
     * Stays null until the first code request, and getVerification replaces it on every request;
     * onDestroy checks for null before cancelling.
     */
    private CountDownTimerUtils countDownTimer;//倒计时控件

    /**
     * Holds only the cached number used to prefill the phone field; sendLogin and getVerification
     * read the field text into locals of the same name instead.
     */
    private String mobile;
    /**
     * Restored from SpUtil with a default of false, and only stored as true after a successful
     * sign-in, so the agreement box starts checked only on a device that has signed in before.
     */
    private boolean checkLogin;
    /**
     * Created in regToWx during onCreate; the WeChat branch of onViewClicked calls it without a
     * null check, so regToWx must run before any tap.
     */
    private IWXAPI api;
    private QMUITipDialog tipDialog;

    /**
     * Set by initTheme and then used for the verification text and passed to every new
     * CountDownTimerUtils.
     */
    private int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        // Every @BindView field is null until this call, and it looks views up in the content
        // view, so it must follow setContentView and come before any view access below.
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        back.setVisibility(View.GONE);
        title.setText(getResources().getText(R.string.login_phone));


        //获取缓存中的信息
        checkLogin = SpUtil.getBoolean(this, "checkLogin", false);
        // The key "checkLogin" is the same one that sendLogin sets to true.
        loginCheck.setChecked(checkLogin);

        mobile = SpUtil.getString(this, "mobile");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing entry leaves the field
        // blank.
        if (!TextUtils.isEmpty(mobile)) {
            loginPhone.setText(mobile);
        }

        // Built once and shared by both requests: each request shows it and each of its callbacks
        // dismisses it.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();

        //注册到微信
        regToWx();

        //初始化主题
        initTheme();
    }

    /**
     * Picks one of three palettes: theme 1, theme 2, or the default for any other value. Each
     * branch sets the checkbox selector, the service text colour, the submit background and the
     * tint of the two alternate-login icons. Theme 1 tints those icons green rather than its theme
     * colour, and the default tints them black.
     */
    private void initTheme() {
        if (1 == theme) {
            color = ContextCompat.getColor(this, R.color.theme_1);

            //设置勾选框
            Drawable drawableCheck = ContextCompat.getDrawable(this, R.drawable.theme1_radio_selector);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size and not show.
            drawableCheck.setBounds(0, 0, drawableCheck.getMinimumWidth(), drawableCheck.getMinimumHeight());
            loginCheck.setCompoundDrawables(drawableCheck, null, null, null);

            //设置字体颜色
            service.setTextColor(ContextCompat.getColor(this, R.color.theme_1));

            //设置按钮背景
            loginSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme1);

            //设置用户密码登录
            Drawable drawableUser = ContextCompat.getDrawable(this, R.drawable.mz0140);
            drawableUser.setBounds(0, 0, drawableUser.getMinimumWidth(), drawableUser.getMinimumHeight());
            DrawableCompat.setTint(drawableUser, ContextCompat.getColor(this, R.color.green));
            // Placed in the top slot, so the icon sits above the label.
            loginUser.setCompoundDrawables(null, drawableUser, null, null);
            loginUser.setTextColor(ContextCompat.getColor(this, R.color.green));

            //设置微信登录
            Drawable drawableWechat = ContextCompat.getDrawable(this, R.drawable.mz0139);
            drawableWechat.setBounds(0, 0, drawableWechat.getMinimumWidth(), drawableWechat.getMinimumHeight());
            DrawableCompat.setTint(drawableWechat, ContextCompat.getColor(this, R.color.green));
            loginWechat.setCompoundDrawables(null, drawableWechat, null, null);
            loginWechat.setTextColor(ContextCompat.getColor(this, R.color.green));

        } else if (2 == theme) {
            color = ContextCompat.getColor(this, R.color.theme_2);

            //设置勾选框
            Drawable drawableCheck = ContextCompat.getDrawable(this, R.drawable.theme2_radio_selector);
            drawableCheck.setBounds(0, 0, drawableCheck.getMinimumWidth(), drawableCheck.getMinimumHeight());
            loginCheck.setCompoundDrawables(drawableCheck, null, null, null);

            //设置字体颜色
            service.setTextColor(ContextCompat.getColor(this, R.color.theme_2));

            //设置按钮背景
            loginSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme2);

            //设置用户密码登录
            Drawable drawableUser = ContextCompat.getDrawable(this, R.drawable.mz0140);
            drawableUser.setBounds(0, 0, drawableUser.getMinimumWidth(), drawableUser.getMinimumHeight());
            DrawableCompat.setTint(drawableUser, ContextCompat.getColor(this, R.color.theme_2));
            loginUser.setCompoundDrawables(null, drawableUser, null, null);
            loginUser.setTextColor(ContextCompat.getColor(this, R.color.theme_2));

            //设置微信登录
            Drawable drawableWechat = ContextCompat.getDrawable(this, R.drawable.mz0139);
            drawableWechat.setBounds(0, 0, drawableWechat.getMinimumWidth(), drawableWechat.getMinimumHeight());
            DrawableCompat.setTint(drawableWechat, ContextCompat.getColor(this, R.color.theme_2));
            loginWechat.setCompoundDrawables(null, drawableWechat, null, null);
            loginWechat.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
        } else {
            color = ContextCompat.getColor(this, R.color.main);

            //设置勾选框
            Drawable drawableCheck = ContextCompat.getDrawable(this, R.drawable.theme_radio_selector);
            drawableCheck.setBounds(0, 0, drawableCheck.getMinimumWidth(), drawableCheck.getMinimumHeight());
            loginCheck.setCompoundDrawables(drawableCheck, null, null, null);

            //设置字体颜色
            service.setTextColor(ContextCompat.getColor(this, R.color.main));

            //设置按钮背景
            loginSubmit.setBackgroundResource(R.drawable.sharp_corner_round);

            //设置用户密码登录
            Drawable drawableUser = ContextCompat.getDrawable(this, R.drawable.mz0140);
            drawableUser.setBounds(0, 0, drawableUser.getMinimumWidth(), drawableUser.getMinimumHeight());
            DrawableCompat.setTint(drawableUser, ContextCompat.getColor(this, R.color.black));
            loginUser.setCompoundDrawables(null, drawableUser, null, null);
            loginUser.setTextColor(ContextCompat.getColor(this, R.color.black));

            //设置微信登录
            Drawable drawableWechat = ContextCompat.getDrawable(this, R.drawable.mz0139);
            drawableWechat.setBounds(0, 0, drawableWechat.getMinimumWidth(), drawableWechat.getMinimumHeight());
            DrawableCompat.setTint(drawableWechat, ContextCompat.getColor(this, R.color.black));
            loginWechat.setCompoundDrawables(null, drawableWechat, null, null);
            loginWechat.setTextColor(ContextCompat.getColor(this, R.color.black));
        }

        // Runs after whichever branch was taken, so the verification text always matches the
        // colour chosen above.
        loginVerification.setTextColor(color);
    }

    private void regToWx() {
        // Passing false as the last argument turns off signature checking in the SDK; the same
        // APP_ID is then registered.
        api = WXAPIFactory.createWXAPI(this, WeChatAccount.APP_ID, false);
        api.registerApp(WeChatAccount.APP_ID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tags must match those given to postRequest and getRequets below, or a reply could
        // reach this screen after it is destroyed.
        OkGoUtil.cancalRequest("VERIFYCODE");
        OkGoUtil.cancalRequest("LOGIN");
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * One handler for five views, told apart by id.
     */
    @OnClick({R.id.login_verification, R.id.login_submit, R.id.login_user, R.id.login_wechat, R.id.service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_verification:
                // Checks run in order and only the first failure is shown: an empty field gives
                // input_phone, and a non-empty number that MobileNoUtil rejects gives
                // input_right_phone.
                if (TextUtils.isEmpty(loginPhone.getText().toString().trim())) {
                    loginError.setText(R.string.input_phone);
                } else if (!MobileNoUtil.isMobileNO(loginPhone.getText().toString().trim())) {
                    loginError.setText(R.string.input_right_phone);
                } else {
                    getVerification();
                }
                break;

            case R.id.login_submit:
                // Four checks, in order: phone empty, phone format, code empty, agreement
                // unchecked. For example, a valid number with an empty code shows input_msg and
                // sends nothing.
                if (TextUtils.isEmpty(loginPhone.getText().toString().trim())) {
                    loginError.setText(R.string.input_phone);
                } else if (!MobileNoUtil.isMobileNO(loginPhone.getText().toString().trim())) {
                    loginError.setText(R.string.input_right_phone);
                } else if (TextUtils.isEmpty(loginMsg.getText().toString().trim())) {
                    loginError.setText(R.string.input_msg);
                } else if (!loginCheck.isChecked()) {
                    loginError.setText(R.string.check_agreement);
                } else {
                    sendLogin();
                }
                break;

            case R.id.login_user:
                startActivity(new Intent(this, LoginPsdActivity.class));
                // Finishing stops Back from returning to this screen once the password screen is
                // open.
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;

            case R.id.login_wechat:
                // The installed-app check comes before the agreement check, so without WeChat the
                // error dialog shows even if the box is unchecked.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showErrorDialog(this, title, getResources().getString(R.string.no_wechat));
                } else if (!loginCheck.isChecked()) {
                    loginError.setText(R.string.check_agreement);
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks WeChat for user-info authorization, and the fixed state
                    // string is sent with the request.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                    // The screen closes right after handing off to WeChat; this class does not
                    // receive the authorization result.
                    finish();
                }
                break;

            case R.id.service:
                // Opened on top of this screen without finishing, so Back returns here.
                startActivity(new Intent(this, WebActivity.class));
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
        }
    }

    /**
     * 发送请求
     */
    private void sendLogin() {
        // Shown before the request starts and dismissed in both onSuccess and onError.
        tipDialog.show();
        String mobile = loginPhone.getText().toString().trim();
        String code = loginMsg.getText().toString().trim();
        // Gives "0" if the package lookup fails.
        String appVersion = packageCode(this);
        LogUtils.i("mobile ---> " + mobile);
        LogUtils.i("version ---> " + appVersion);
        // Five entries go into a map sized for six.
        HashMap<String, String> params = new HashMap<>(6);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("appVersion", appVersion);
        // SystemType is always "2" and SystemVersion is always the empty string.
        params.put("SystemType", String.valueOf(2));
        params.put("SystemVersion", "");
        // Posted under the tag "LOGIN" so onDestroy can cancel it.
        OkGoUtil.postRequest("https://api.service.example/mobile/signin", "LOGIN", "", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                // Malformed JSON or a null data object both raise inside this try and show
                // json_error rather than crashing.
                try {
                    LoginBean loginBean = new Gson().fromJson(response.body(), LoginBean.class);
                    // A code of 0 means success; any other code shows the server's err text.
                    if (0 == loginBean.getCode()) {
                        //存储用户信息
                        loginError.setText("");
                        int id = loginBean.getData().getId();
                        String mobile = loginBean.getData().getMobile();
                        String token = loginBean.getData().getToken();
                        String nickname = loginBean.getData().getNickName();
                        String avatar = loginBean.getData().getAvatar();
                        LogUtils.i("id ---> " + id);
                        LogUtils.i("mobile ---> " + mobile);
                        // These keys feed later launches: "mobile" prefills the phone field, and
                        // "checkLogin" set to true pre-checks the agreement box.
                        SpUtil.putInt(LoginPhoneActivity.this, "userid", id);
                        SpUtil.putString(LoginPhoneActivity.this, "mobile", mobile);
                        SpUtil.putString(LoginPhoneActivity.this, "token", token);
                        SpUtil.putString(LoginPhoneActivity.this, "nickname", nickname);
                        SpUtil.putString(LoginPhoneActivity.this, "avatar", avatar);
                        SpUtil.putBoolean(LoginPhoneActivity.this, "checkLogin", true);

                        Intent intent = new Intent(LoginPhoneActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing keeps the sign-in screen off the back stack under
                        // MainActivity.
                        finish();
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        loginError.setText(loginBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loginError.setText(R.string.json_error);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Covers network and HTTP failures; it shows a generic message and stores nothing.
                super.onError(response);
                tipDialog.dismiss();
                loginError.setText(R.string.weizhicuowu);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerification() {
        //开始计时
        countDownTimer = new CountDownTimerUtils(loginVerification, 120000, 1000, color);
        // 120000 ms counted down in 1000 ms ticks gives 120 ticks. The countdown starts before the
        // request is sent and does not depend on its outcome.
        countDownTimer.start();
        LogUtils.i("getVerification");
        tipDialog.show();
        String mobile = loginPhone.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>(1);
        // This request uses the key "phone", while sendLogin sends the number as "mobile".
        params.put("phone", mobile);
        // Sent as a GET under the tag "VERIFYCODE", matching the cancel in onDestroy.
        OkGoUtil.getRequets("https://api.service.example/mobile/sendVerificationCodeSMS", "VERIFYCODE", "", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    VerifyCodeBean verifyCodeBean = new Gson().fromJson(response.body(), VerifyCodeBean.class);
                    // A code of 0 shows send_success; otherwise the server's err text is shown.
                    if (0 == verifyCodeBean.getCode()) {
                        loginError.setText(R.string.send_success);
                    } else {
                        loginError.setText(verifyCodeBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loginError.setText(R.string.json_error);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
                // Only the dialog is dismissed on failure; the countdown started above keeps
                // running.
                loginError.setText(R.string.send_error);
            }
        });
    }

    /**
     * 获取versionCode
     */
    public String packageCode(Context context) {
        // Looks up this app's own package with flags 0, since only versionCode is needed.
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // code keeps its initial 0 when the lookup throws, so the caller gets "0" and never null.
        return String.valueOf(code);
    }
}
