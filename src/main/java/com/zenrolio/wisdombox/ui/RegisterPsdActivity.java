/*
 * Second registration screen, which takes a password and agreement consent and then completes
 * signup with the sign token passed from RegisterPhoneActivity. On a valid submit, sendStep2 posts
 * the token, the password after MD5Utils.stringToMD5, the app version code and a fixed system
 * type. A zero result stores the user id, mobile, token and a logged-in flag through SpUtil, then
 * opens MainActivity. Validation and server messages all show in registerError, and onDestroy
 * cancels the request by tag.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.SignupStep2Bean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.MD5Utils;
import com.zenrolio.wisdombox.util.SpUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 输入密码及同意协议界面
 */
public class RegisterPsdActivity extends BaseActivity {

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
    @BindView(R.id.register_psd)
    EditText registerPsd;
    @BindView(R.id.register_check)
    AppCompatCheckBox registerCheck;
    @BindView(R.id.register_submit)
    TextView submit;
    @BindView(R.id.register_error)
    TextView registerError;
    @BindView(R.id.service)
    TextView service;

    /**
     * Read once from the launching intent; stays null if the intent lacks the signToken extra, and
     * is sent as it is in sendStep2.
     */
    private String signToken;
    /**
     * Created in onCreate and shown for the submit request; both callbacks dismiss it.
     */
    private QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_psd);
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this,titleTheme,back,title,right,rightMenu);
        title.setText(getResources().getText(R.string.register));

        // The key must match the extra put by RegisterPhoneActivity.
        Intent intent = getIntent();
        if (intent != null){
            signToken = intent.getStringExtra("signToken");
        }

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();

        // Runs after ButterKnife.bind because it styles bound views.
        initTheme();
    }

    /**
     * Same palette choice as the phone screen: 1 and 2 pick their own selector, colour and button
     * background, and any other theme value takes the main set. No colour is kept in a field
     * because nothing here needs it later.
     */
    private void initTheme(){
        if (1 == theme){
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.theme1_radio_selector);
            // Bounds are set first, since setCompoundDrawables draws only within the drawable's
            // own bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            registerCheck.setCompoundDrawables(drawable, null, null, null);
            service.setTextColor(ContextCompat.getColor(this,R.color.theme_1));
            submit.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
        } else if (2 == theme){
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.theme2_radio_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            registerCheck.setCompoundDrawables(drawable, null, null, null);
            service.setTextColor(ContextCompat.getColor(this,R.color.theme_2));
            submit.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.theme_radio_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            registerCheck.setCompoundDrawables(drawable, null, null, null);
            service.setTextColor(ContextCompat.getColor(this,R.color.main));
            submit.setBackgroundResource(R.drawable.sharp_corner_round);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag must match the one passed in sendStep2.
        OkGoUtil.cancalRequest("SIGNUPSTEP2");
        // Dismissed so the loading dialog does not outlive the activity window.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @OnClick({R.id.back, R.id.register_submit, R.id.service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register_submit:
                // Checks run in order: non-empty, then pattern, then agreement. Only the first
                // failure is shown.
                if (TextUtils.isEmpty(registerPsd.getText().toString().trim())){
                    registerError.setText(R.string.input_psd);
                }else if (!registerPsd.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
                    registerError.setText(R.string.psd_match);
                }else {
                    boolean check = registerCheck.isChecked();
                    if (!check){
                        registerError.setText(R.string.check_agreement);
                    } else {
                        sendStep2();
                    }
                }
                break;
            case R.id.service:
                // Opens WebActivity with no extras.
                Intent intent = new Intent(RegisterPsdActivity.this, WebActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * 注册第二步
     */
    private void sendStep2(){
        tipDialog.show();
        // Version code as a decimal string, or 0 if the package lookup failed.
        String appVersion = packageCode(this);
        LogUtils.i("version ---> " + appVersion);
        Map<String, String> map = new HashMap<>(6);
        map.put("signToken", signToken);
        // The trimmed password checked above goes into the request only as the result of
        // MD5Utils.stringToMD5.
        map.put("password", MD5Utils.stringToMD5(registerPsd.getText().toString().trim()));
        map.put("appVersion", appVersion);
        // SystemType is always sent as the string 2.
        map.put("SystemType", String.valueOf(2));
        map.put("SystemVersion", "");
        // Posted under the tag SIGNUPSTEP2, which onDestroy cancels by.
        OkGoUtil.postRequest("https://api.service.example/mobile/signupStep2", "SIGNUPSTEP2", "", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                try {
                    // Gson yields null for an empty body, and a missing data object makes
                    // getData() null; either case throws inside the try and shows json_error.
                    SignupStep2Bean bean = new Gson().fromJson(response.body(), SignupStep2Bean.class);
                    if (bean.getCode() == 0){//正确
                        // Clears any earlier message before leaving the screen.
                        registerError.setText("");
                        int id = bean.getData().getId();
                        String mobile = bean.getData().getMobile();
                        String token = bean.getData().getToken();
                        LogUtils.i("id ---> " + id);
                        LogUtils.i("mobile ---> " + mobile);
                        // All four values are written before MainActivity is started.
                        SpUtil.putInt(RegisterPsdActivity.this, "userid", id);
                        SpUtil.putString(RegisterPsdActivity.this, "mobile", mobile);
                        SpUtil.putString(RegisterPsdActivity.this, "token", token);
                        SpUtil.putBoolean(RegisterPsdActivity.this, "checkLogin", true);
                        Intent intent = new Intent(RegisterPsdActivity.this, MainActivity.class);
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
                // Network or HTTP failures arrive here and show a generic message; the typed
                // password is left in place.
                registerError.setText(R.string.weizhicuowu);
            }
        });
    }

    /**
     * 得到APP的版本号
     */
    public String packageCode(Context context) {
        // Reads versionCode of this app's own package. NameNotFoundException leaves code at 0, so
        // a version code of 12 returns "12" and a failed lookup returns "0".
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(code);
    }

}
