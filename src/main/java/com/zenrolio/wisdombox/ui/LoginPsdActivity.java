/*
 * Signs a user in with phone number and password, and also leads to phone-code login, WeChat
 * authorization, registration and the service page. onCreate binds the views, restores the saved
 * number and agreement checkbox from SpUtil, builds the loading dialog, registers the WeChat API
 * and applies the inherited theme. Every click goes through onViewClicked, whose submit branch
 * validates the input and calls sendLogin. A reply with code 0 saves the user fields to SpUtil and
 * replaces this screen with MainActivity. The request is tagged "LOGIN" so that onDestroy can
 * cancel it, and the loading dialog is dismissed in both callbacks and in onDestroy.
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
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ActivityUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.MD5Utils;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.util.WeChatAccount;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class LoginPsdActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton             back;
    @BindView(R.id.title)
    TextView                title;
    @BindView(R.id.right)
    TextView                right;
    @BindView(R.id.title_theme)
    RelativeLayout          titleTheme;
    @BindView(R.id.right_menu)
    ImageView               rightMenu;
    @BindView(R.id.login_phone)
    EditText                loginPhone;
    @BindView(R.id.login_psd)
    EditText                loginPsd;
    @BindView(R.id.login_error)
    TextView                loginError;
    @BindView(R.id.login_check)
    AppCompatCheckBox       loginCheck;
    @BindView(R.id.login_submit)
    TextView                loginSubmit;
    @BindView(R.id.service)
    TextView                service;
    @BindView(R.id.login_mobile)
    TextView                loginMobile;
    @BindView(R.id.login_wechat)
    TextView                loginWechat;
    /**
     * Read from the "mobile" preference only to prefill the phone field; the local variable of the
     * same name in the login callback shadows it.
     */
    private String          mobile;//手机号
    /**
     * Mirrors the "checkLogin" preference, which is false on first launch; the login callback
     * writes true to the preference, not to this field.
     */
    private boolean         checkLogin;
    /**
     * Built once in onCreate and reused for every login attempt, so show and dismiss always act on
     * the same dialog.
     */
    private QMUITipDialog   tipDialog;// 提示信息loading
    private IWXAPI          api; // 微信对象
    
    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_psd);
        // Must run before any bound view is used; without it every view field is still null and
        // the title bar setup on the next line fails.
        ButterKnife.bind(this);
        // Runs before the lines below, so hiding the back button and relabeling the right-hand
        // text happen after the shared setup and are not undone by it.
        ChangeThemeUtil.setTitleBar(this,titleTheme,back,title,right,rightMenu);
        back.setVisibility(View.GONE);
        title.setText(getResources().getText(R.string.login_psd));
        right.setVisibility(View.VISIBLE);
        right.setText(getResources().getText(R.string.register));
        checkLogin = SpUtil.getBoolean(this,"checkLogin",false);
        loginCheck.setChecked(checkLogin);
        // TextUtils.isEmpty treats a null or empty stored number alike and leaves the field blank.
        mobile = SpUtil.getString(this,"mobile");
        if( !TextUtils.isEmpty(mobile) ){
            loginPhone.setText(mobile);
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        // Registered before any click can arrive, so api is ready when the WeChat button is
        // tapped.
        regToWx();
        initTheme();
    }
    
    /**
     * Picks styling by the inherited theme value. Values 1 and 2 get their own selector, color and
     * submit background; any other value, 0 included, falls to the last branch with black icons.
     * Each branch restyles the same five views, so a new theme has to cover all of them.
     */
    private void initTheme(){
        if( 1 == theme ){
            Drawable drawable_check = ContextCompat.getDrawable(this,R.drawable.theme1_radio_selector);
            // setCompoundDrawables draws with whatever bounds the drawable already has, so without
            // this setBounds call the drawable would keep empty bounds and not show.
            drawable_check.setBounds(0,0,drawable_check.getMinimumWidth(),drawable_check.getMinimumHeight());
            loginCheck.setCompoundDrawables(drawable_check,null,null,null);
            service.setTextColor(ContextCompat.getColor(this,R.color.theme_1));
            loginSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
            Drawable drawable_item1 = ContextCompat.getDrawable(this,R.drawable.mz0140);
            drawable_item1.setBounds(0,0,drawable_item1.getMinimumWidth(),drawable_item1.getMinimumHeight());
            DrawableCompat.setTint(drawable_item1,ContextCompat.getColor(this,R.color.green));
            loginMobile.setCompoundDrawables(null,drawable_item1,null,null);
            loginMobile.setTextColor(ContextCompat.getColor(this,R.color.green));
            Drawable drawable_item2 = ContextCompat.getDrawable(this,R.drawable.mz0139);
            drawable_item2.setBounds(0,0,drawable_item2.getMinimumWidth(),drawable_item2.getMinimumHeight());
            DrawableCompat.setTint(drawable_item2,ContextCompat.getColor(this,R.color.green));
            loginWechat.setCompoundDrawables(null,drawable_item2,null,null);
            loginWechat.setTextColor(ContextCompat.getColor(this,R.color.green));
        }else if( 2 == theme ){
            Drawable drawable_check = ContextCompat.getDrawable(this,R.drawable.theme2_radio_selector);
            drawable_check.setBounds(0,0,drawable_check.getMinimumWidth(),drawable_check.getMinimumHeight());
            loginCheck.setCompoundDrawables(drawable_check,null,null,null);
            service.setTextColor(ContextCompat.getColor(this,R.color.theme_2));
            loginSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
            Drawable drawable_item1 = ContextCompat.getDrawable(this,R.drawable.mz0140);
            drawable_item1.setBounds(0,0,drawable_item1.getMinimumWidth(),drawable_item1.getMinimumHeight());
            DrawableCompat.setTint(drawable_item1,ContextCompat.getColor(this,R.color.theme_2));
            loginMobile.setCompoundDrawables(null,drawable_item1,null,null);
            loginMobile.setTextColor(ContextCompat.getColor(this,R.color.theme_2));
            Drawable drawable_item2 = ContextCompat.getDrawable(this,R.drawable.mz0139);
            drawable_item2.setBounds(0,0,drawable_item2.getMinimumWidth(),drawable_item2.getMinimumHeight());
            DrawableCompat.setTint(drawable_item2,ContextCompat.getColor(this,R.color.theme_2));
            loginWechat.setCompoundDrawables(null,drawable_item2,null,null);
            loginWechat.setTextColor(ContextCompat.getColor(this,R.color.theme_2));
        }else{
            Drawable drawable_check = ContextCompat.getDrawable(this,R.drawable.theme_radio_selector);
            drawable_check.setBounds(0,0,drawable_check.getMinimumWidth(),drawable_check.getMinimumHeight());
            loginCheck.setCompoundDrawables(drawable_check,null,null,null);
            service.setTextColor(ContextCompat.getColor(this,R.color.main));
            loginSubmit.setBackgroundResource(R.drawable.sharp_corner_round);
            Drawable drawable_item1 = ContextCompat.getDrawable(this,R.drawable.mz0140);
            drawable_item1.setBounds(0,0,drawable_item1.getMinimumWidth(),drawable_item1.getMinimumHeight());
            DrawableCompat.setTint(drawable_item1,ContextCompat.getColor(this,R.color.black));
            loginMobile.setCompoundDrawables(null,drawable_item1,null,null);
            loginMobile.setTextColor(ContextCompat.getColor(this,R.color.black));
            Drawable drawable_item2 = ContextCompat.getDrawable(this,R.drawable.mz0139);
            drawable_item2.setBounds(0,0,drawable_item2.getMinimumWidth(),drawable_item2.getMinimumHeight());
            DrawableCompat.setTint(drawable_item2,ContextCompat.getColor(this,R.color.black));
            loginWechat.setCompoundDrawables(null,drawable_item2,null,null);
            loginWechat.setTextColor(ContextCompat.getColor(this,R.color.black));
        }
    }
    
    /**
     * Creates the WeChat API handle for WeChatAccount.APP_ID and registers that id, which the
     * later sendReq call in onViewClicked depends on.
     */
    private void regToWx(){
        api = WXAPIFactory.createWXAPI(this,WeChatAccount.APP_ID,false);
        api.registerApp(WeChatAccount.APP_ID);
    }
    
    /**
     * Handles the five views wired in LoginPsdActivity_ViewBinding and dispatches on the clicked
     * view's id; any other id passes through the switch with no effect.
     */
    @OnClick({R.id.login_submit,R.id.right,R.id.service,R.id.login_mobile,R.id.login_wechat})
    public void onViewClicked( View view ){
        switch( view.getId() ){
            case R.id.login_mobile:
                Intent intent_login = new Intent(this,LoginPhoneActivity.class);
                startActivity(intent_login);
                // This screen is finished when switching to phone-code login, so back does not
                // return here. The fade is set right after the start and finish it applies to.
                finish();
                overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                break;
            case R.id.login_wechat:
                // Checks run in this order: a missing WeChat app shows an error dialog, and then
                // an unchecked agreement shows the inline message. The request is sent only when
                // both checks pass.
                if( !api.isWXAppInstalled() ){
                    ToastUtil.showErrorDialog(this,title,getResources().getString(R.string.no_wechat));
                    return;
                }
                if( !loginCheck.isChecked() ){
                    loginError.setText(R.string.check_agreement);
                    return;
                }
                // Asks WeChat for user-info authorization. This screen closes right after handing
                // the request over, so the authorization result is not handled in this class.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                finish();
                break;
            // Register and service pages open without finish, so back returns to this login
            // screen.
            case R.id.right:
                Intent intent_register = new Intent(this,RegisterPhoneActivity.class);
                startActivity(intent_register);
                overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                break;
            case R.id.service:
                Intent intent_service = new Intent(this,WebActivity.class);
                startActivity(intent_service);
                overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                break;
            // Validation stops at the first failure and writes its message to loginError. For
            // example, a phone field holding only spaces trims to "" and shows input_phone even if
            // the password is empty too. sendLogin reads the fields again.
            case R.id.login_submit:
                String phone = loginPhone.getText().toString().trim();
                if( TextUtils.isEmpty(phone) ){
                    loginError.setText(R.string.input_phone);
                    return;
                }
                String password = loginPsd.getText().toString().trim();
                if( TextUtils.isEmpty(password) ){
                    loginError.setText(R.string.input_psd);
                    return;
                }
                if( !loginCheck.isChecked() ){
                    loginError.setText(R.string.check_agreement);
                    return;
                }
                sendLogin();
                break;
        }
    }
    
    //登录接口
    private void sendLogin(){
        // Shown before the request; both callbacks dismiss it, so any kind of reply closes it.
        tipDialog.show();
        String phone = loginPhone.getText().toString().trim();
        String password = loginPsd.getText().toString().trim();
        // The installed versionCode as text, for example "12", or "0" when the package lookup
        // fails.
        String version = packageCode(this);
        LogUtils.i("mobile ---> " + phone);
        LogUtils.i("version ---> " + version);
        Map<String,String> paramslogin = new HashMap<>(7);
        paramslogin.put("mobile", phone);
        paramslogin.put("code", "");
        // Only the MD5Utils hash of the trimmed password goes into the request map; the plain text
        // is not sent.
        paramslogin.put("password", MD5Utils.stringToMD5(password));
        paramslogin.put("appVersion", version);
        paramslogin.put("SystemType", String.valueOf(2));
        paramslogin.put("SystemVersion", "");
        // The "LOGIN" tag is the key onDestroy uses to cancel this request if the screen goes away
        // first.
        OkGoUtil.postRequest("https://server.example/mobile/signin","LOGIN","",paramslogin,new StringCallback(){
            @Override
            public void onSuccess( Response<String> response ){
                // Dismissed before parsing, so the dialog also closes when the body fails to
                // parse.
                tipDialog.dismiss();
                try{
                    // For a null body Gson returns null and getCode then throws, and a malformed
                    // body throws inside fromJson; both cases land in the catch, which shows
                    // json_error.
                    LoginBean userInfoBean = new Gson().fromJson(response.body(),LoginBean.class);
                    // Code 0 means success; any other code shows the server's err text and keeps
                    // the user on this screen.
                    if( userInfoBean.getCode() == 0 ){
                        loginError.setText("");
                        int id = userInfoBean.getData().getId();
                        String mobile = userInfoBean.getData().getMobile();
                        String token = userInfoBean.getData().getToken();
                        String nickname = userInfoBean.getData().getNickName();
                        String avatar = userInfoBean.getData().getAvatar();
                        LogUtils.i("id ---> " + id);
                        LogUtils.i("mobile ---> " + mobile);
                        // These keys are read elsewhere: "mobile" and "checkLogin" by onCreate
                        // here on the next visit, and "token" by MainActivity when it fetches the
                        // user record.
                        SpUtil.putInt(LoginPsdActivity.this,"userid",id);
                        SpUtil.putString(LoginPsdActivity.this,"mobile",mobile);
                        SpUtil.putString(LoginPsdActivity.this,"token",token);
                        SpUtil.putString(LoginPsdActivity.this,"nickname",nickname);
                        SpUtil.putString(LoginPsdActivity.this,"avatar",avatar);
                        SpUtil.putBoolean(LoginPsdActivity.this,"checkLogin",true);
                        Intent intent = new Intent(LoginPsdActivity.this,MainActivity.class);
                        startActivity(intent);
                        // Finished so that back from MainActivity does not return to the login
                        // form.
                        finish();
                        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                    }else{
                        loginError.setText(userInfoBean.getErr());
                    }
                }catch( Exception e ){
                    e.printStackTrace();
                    loginError.setText(R.string.json_error);
                }
            }
            
            @Override
            public void onError( Response<String> response ){
                super.onError(response);
                tipDialog.dismiss();
                loginError.setText(R.string.weizhicuowu);
            }
        });
    }
    
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        ActivityUtil.getInstance().exit();
    }
    
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancelling by tag keeps a pending login callback from touching this screen's views after
        // destruction, and dismissing the dialog stops it from outliving the activity window.
        OkGoUtil.cancalRequest("LOGIN");
        if( tipDialog != null ){
            tipDialog.dismiss();
        }
    }
    
    /**
     * Looks up this app's own package. On NameNotFoundException, code keeps its start value of 0,
     * so the method returns "0" instead of failing.
     */
    public String packageCode( Context context ){
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try{
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),0);
            code = info.versionCode;
        }catch( PackageManager.NameNotFoundException e ){
            e.printStackTrace();
        }
        return String.valueOf(code);
    }
}
