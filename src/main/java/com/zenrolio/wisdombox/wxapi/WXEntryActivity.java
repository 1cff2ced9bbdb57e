/*
 * Receives the result of a WeChat authorization request and turns it into a login for the app.
 * onCreate hands the launching intent to the WeChat API, which calls back into onResp. On success,
 * the returned code is exchanged for an access token and an openid. Those are used to fetch the
 * user's profile, and the openid is then posted to the app's sign-in endpoint. Based on the
 * server's business code, the activity either stores the session in preferences and opens the main
 * screen, or opens the WeChat registration screen. Cancelled, denied or failed steps close the
 * activity.
 */
package com.zenrolio.wisdombox.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.bean.WXEntryBean;
import com.zenrolio.wisdombox.bean.WXLoginBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.WXRegistActivity;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.WeChatAccount;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    
    /**
     * Created in onCreate with the app id; handleIntent uses it to dispatch the incoming WeChat
     * intent to onReq or onResp on this activity.
     */
    private IWXAPI api;
    /**
     * Loading dialog shown when the token exchange starts and dismissed by whichever callback ends
     * the WeChat part of the chain.
     */
    private QMUITipDialog tipDialog;
    
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("WXEntryActivity onCreate");
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The dialog is built before the intent is handled, because the success path in onResp
        // shows it.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.login_loading))
                .create();
        api = WXAPIFactory.createWXAPI(this, WeChatAccount.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag as the sign-in post in loginInByWX, so a pending sign-in request is
        // dropped when this activity is destroyed.
        OkGoUtil.cancalRequest("SIGNINBYWX");
    }
    
    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     *
     * @param baseReq 请求类型
     */
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.i(baseReq);
    }
    
    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     *
     * @param resp 请求状态信息
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i(resp);
        // Only ERR_OK continues the login; cancel, denial and any other error code just close the
        // activity.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogUtils.i("用户取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogUtils.i("用户拒绝授权");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                LogUtils.i("用户授权");
                // The cast holds only for responses to a SendAuth request; every successful
                // response reaching this activity is treated as one.
                String code = ((SendAuth.Resp) resp).code;
                // 通过code获取access_token
                getAccessToken(code);
                LogUtils.i("wechat_login ---> ", code);
                break;
            default:
                LogUtils.i("default");
                finish();
                break;
        }
    }
    
    /**
     * 通过code获取access_token
     *
     * @param code 用户换取access_token的code，仅在ErrCode为0时有效
     */
    private void getAccessToken(String code) {
        // Shown before the first request; each failure branch below and the end of the profile
        // step dismiss it.
        tipDialog.show();
        LogUtils.i("code ---> " + code);
        StringBuffer sb = new StringBuffer();
        sb.append("https://api.weixin.qq.com/sns/oauth2/access_token");
        sb.append("?appid=");
        sb.append(WeChatAccount.APP_ID);
        sb.append("&secret=");
        sb.append(WeChatAccount.APP_SECRET);
        sb.append("&code=");
        sb.append(code);
        sb.append("&grant_type=authorization_code");
        // Reuses the OkHttp client held by OkGo. The enqueued callbacks run on OkHttp's dispatcher
        // threads rather than the main thread.
        OkHttpClient okHttpClient = OkGo.getInstance().getOkHttpClient();
        final Request request = new Request.Builder().url(sb.toString())//地址
            .get()//添加请求方式
            .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("onFailure!");
                tipDialog.dismiss();
                finish();
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in result for parsing.
                String result = response.body().string();
                LogUtils.i("onResponse ---> access_token response received");
                //JSON形式转换
                JSONObject jsonObject = null;
                String access_token = null;
                String openid = null;
                try {
                    jsonObject = new JSONObject(result);
                    // getString throws JSONException when a key is missing. A reply lacking
                    // access_token or openid therefore takes the catch path, which dismisses the
                    // dialog and ends the activity instead of calling getUserInfo.
                    access_token = jsonObject.getString("access_token");
                    openid = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    tipDialog.dismiss();
                    finish();
                    return;
                }
                // 成功后取得用户信息
                getUserInfo(access_token, openid);
            }
        });
        
    }
    
    /**
     * 根据access_token和openid获取userInfo
     *
     * @param access_token token
     * @param openid       单个授权用户的唯一标识，该用户的appId必须与请求接口的appId一致
     */
    private void getUserInfo(final String access_token, final String openid) {
        String getUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo" + "?access_token=" + access_token + "&openid=" + openid;
        OkHttpClient okHttpClient = OkGo.getInstance().getOkHttpClient();
        final Request request = new Request.Builder().url(getUserInfoUrl)//地址
            .get()//添加请求方式
            .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("onFailure!");
                tipDialog.dismiss();
                finish();
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String userInfo = response.body().string();
                LogUtils.i("onResponse: " + userInfo);
                try {
                    WXEntryBean wxEntryBean = new Gson().fromJson(userInfo, WXEntryBean.class);
                    // A reply with no openid (or an empty body parsing to null) ends the flow.
                    // Otherwise, only openid, headimgurl and nickname are carried into the sign-in
                    // step.
                    if (wxEntryBean == null || wxEntryBean.getOpenid() == null) {
                        finish();
                    } else {
                        // 再调登录接口
                        loginInByWX(wxEntryBean.getOpenid(), wxEntryBean.getHeadimgurl(), wxEntryBean.getNickname());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                // Runs after either branch, so the dialog is gone while the sign-in post is still
                // pending.
                tipDialog.dismiss();
            }
        });
    }
    
    /**
     * 微信登录
     *
     * @param openid   单个授权用户的唯一标识，该用户的appId必须与请求接口的appId一致
     * @param avatar   头像url
     * @param nickname 昵称
     */
    private void loginInByWX(String openid, String avatar, String nickname) {
        // The server receives only openId. Avatar and nickname stay local, to be stored on login
        // or forwarded to registration.
        Map<String, String> params = new HashMap<>(1);
        params.put("openId", openid);
        // The tag SIGNINBYWX links this request to the cancel call in onDestroy.
        OkGoUtil.postRequest("https://server.example/mobile/signInByWx", "SIGNINBYWX", "", params, new StringCallback() {
            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                WXEntryActivity.this.finish();
            }
            
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // index holds the full status code as text, so the check below passes only for
                // exactly 200. For example, 201 becomes "201" and the activity just finishes.
                String index = String.valueOf(response.code());
                index.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("200".equals(index)) {
                    try {
                        Gson gson = new Gson();
                        WXLoginBean wxLoginBean = gson.fromJson(response.body(), WXLoginBean.class);
                        // Business code 0 means the user is signed in. The user id, mobile, token,
                        // nickname, avatar and gesture settings are stored, and checkLogin is set
                        // to true before MainActivity opens.
                        if (wxLoginBean.getCode() == 0) {
                            SpUtil.putInt(WXEntryActivity.this, "userid", wxLoginBean.getData().getId());
                            SpUtil.putString(WXEntryActivity.this, "mobile", wxLoginBean.getData().getMobile());
                            SpUtil.putString(WXEntryActivity.this, "token", wxLoginBean.getData().getToken());
                            // Nickname and avatar come from the WeChat profile, not from the
                            // server reply.
                            SpUtil.putString(WXEntryActivity.this, "nickname", nickname);
                            SpUtil.putString(WXEntryActivity.this, "avatar", avatar);
                            SpUtil.putString(WXEntryActivity.this, "gesturePassword", wxLoginBean.getData().getGesturePwd());
                            SpUtil.putBoolean(WXEntryActivity.this, "isIsStartGesture", wxLoginBean.getData().isIsStartGesture());
                            // 是否已登陆
                            SpUtil.putBoolean(WXEntryActivity.this, "checkLogin", true);
                            Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Fade animations replace the default transition into the main screen.
                            WXEntryActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else if (wxLoginBean.getCode() == 2) {
                            // 跳微信注册页面
                            Intent intent = new Intent(WXEntryActivity.this, WXRegistActivity.class);
                            intent.putExtra("openid", openid);
                            intent.putExtra("avatar", avatar);
                            intent.putExtra("nickname", nickname);
                            startActivity(intent);
                            WXEntryActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WXEntryActivity.this.finish();
                    } finally {
                        // Runs after every reply that reached the try block, including after the
                        // next screen has been started, so this activity does not remain on the
                        // back stack.
                        WXEntryActivity.this.finish();
                    }
                } else {
                    // Any status other than 200 ends the flow without reading the body.
                    WXEntryActivity.this.finish();
                }
            }
        });
    }
}
