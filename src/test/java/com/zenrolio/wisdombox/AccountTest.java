/*
 * Runs the login and registration screens under Robolectric against the server reached through
 * cloud, by typing into fields, clicking and waiting for replies. Each test seeds what it needs
 * with user or loggedIn, drives one screen, follows the activity that screen starts with next, and
 * then checks the device's saved preferences and the records in cloud.store. Checks that the app
 * makes before sending anything are asserted at once; anything that needs a server reply is polled
 * with waitFor.
 */
package com.zenrolio.wisdombox;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenrolio.wisdombox.ui.LoginPhoneActivity;
import com.zenrolio.wisdombox.ui.LoginPsdActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.RegisterPhoneActivity;
import com.zenrolio.wisdombox.ui.RegisterPsdActivity;
import com.zenrolio.wisdombox.ui.WXRegistActivity;
import com.zenrolio.wisdombox.ui.WebActivity;
import com.zenrolio.wisdombox.util.MD5Utils;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.WeChatAccount;
import com.zenrolio.wisdombox.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs against the server stand-in: password and SMS-code login, registration,
 * WeChat login with binding a phone, the agreement pages and an expired token.
 */
public class AccountTest extends AppTest {

    /**
     * Resolves the id in the activity, then clicks the view through the inherited click.
     */
    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Asks for an SMS code on the screen and waits for its "sent" line; returns the code. */
    private static String smsCode(Activity screen, String mobile, int phoneId, int sendId, int errorId) {
        // The code is read only after the screen reports success, so lastSms holds the code sent
        // for this request.
        type(screen, phoneId, mobile);
        click(screen, sendId);
        waitFor(() -> text(screen, errorId).equals(screen.getString(R.string.send_success)));
        return cloud.lastSms(mobile);
    }

    private static void waitForNext(Activity screen) {
        // Peeks at the started intent rather than taking it, so a later next call can still read
        // it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    /** Plays WeChat's answer to the app's SendAuth request: its callback intent with the code. */
    private static WXEntryActivity weChatReturns(String code) {
        // Builds the auth response the SDK would hand back, sends it to this app's own package
        // through MMessageActV2, and opens WXEntryActivity with the intent that call started.
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WeChatAccount.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return open(WXEntryActivity.class, intent);
    }

    /** The page the WebView was asked to load is served by the stand-in under that path. */
    private static void assertPage(WebActivity web, String title) throws Exception {
        // Only the path of the loaded URL is kept and fetched again from cloud.url(), so the check
        // reads what the server returns for that path.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(cloud.url() + Uri.parse(url).getPath()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains(title));
    }

    @Test
    public void passwordLoginOpensMainWithTheUsersSettings() {
        Store.User user = user("13800050001", "abc123");
        // Gesture settings are set on the server record so the test can see login copy them into
        // preferences.
        user.startGesture = true;
        user.gesturePwd = "0124";
        LoginPsdActivity login = open(LoginPsdActivity.class);
        type(login, R.id.login_phone, user.mobile);
        type(login, R.id.login_psd, "abc123");
        // The agreement box must be ticked, or submit stops with check_agreement, as
        // passwordLoginRefusals shows.
        click(login, R.id.login_check);
        click(login, R.id.login_submit);
        waitFor(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        assertEquals(user.token, SpUtil.getString(main, "token"));
        // Polled until it arrives rather than read once.
        waitFor(() -> "0124".equals(SpUtil.getString(main, "gesturePassword")));
        assertTrue(SpUtil.getBoolean(main, "isIsStartGesture", false));
    }

    @Test
    public void passwordLoginRefusals() {
        user("13800050002", "abc123");
        LoginPsdActivity login = open(LoginPsdActivity.class);
        // The first three refusals (no phone, no password, box not ticked) are asserted without
        // waiting, so the screen makes them before any request.
        click(login, R.id.login_submit);
        assertEquals(login.getString(R.string.input_phone), text(login, R.id.login_error));
        type(login, R.id.login_phone, "13800050002");
        click(login, R.id.login_submit);
        assertEquals(login.getString(R.string.input_psd), text(login, R.id.login_error));
        type(login, R.id.login_psd, "abc124");
        click(login, R.id.login_submit);
        assertEquals(login.getString(R.string.check_agreement), text(login, R.id.login_error));
        click(login, R.id.login_check);
        click(login, R.id.login_submit);
        // From here the refusals come from the server, so the test waits for its texts: first a
        // wrong password, then a number with no user.
        waitFor(() -> text(login, R.id.login_error).equals("密码错误"));
        type(login, R.id.login_phone, "13800050099");
        type(login, R.id.login_psd, "abc123");
        click(login, R.id.login_submit);
        waitFor(() -> text(login, R.id.login_error).equals("该手机号未注册"));
        assertFalse(login.isFinishing());
        // No refusal leaves a token behind.
        assertEquals("", SpUtil.getString(login, "token"));
    }

    @Test
    public void smsCodeLoginRefusesAWrongCode() {
        Store.User user = user("13800050003", "abc123");
        LoginPsdActivity psd = open(LoginPsdActivity.class);
        click(psd, R.id.login_mobile);
        LoginPhoneActivity login = next(psd, LoginPhoneActivity.class);
        String code = smsCode(login, user.mobile, R.id.login_phone, R.id.login_verification, R.id.login_error);
        // Three seconds after sending, the countdown label reads a number from 100 to 119 followed
        // by " S", and the button stays unclickable.
        advance(3000);
        assertTrue(text(login, R.id.login_verification).matches("1[01][0-9] S"));
        assertFalse(login.findViewById(R.id.login_verification).isClickable());

        // Chooses a code that cannot equal the one sent.
        type(login, R.id.login_msg, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_check);
        click(login, R.id.login_submit);
        waitFor(() -> text(login, R.id.login_error).equals("验证码错误"));
        type(login, R.id.login_msg, code);
        click(login, R.id.login_submit);
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        assertEquals(user.token, SpUtil.getString(login, "token"));
    }

    @Test
    public void registrationSetsThePasswordAndLogsIn() {
        String mobile = "13800050004";
        LoginPsdActivity login = open(LoginPsdActivity.class);
        click(login, R.id.right);
        RegisterPhoneActivity phone = next(login, RegisterPhoneActivity.class);
        // smsCode sends the code request from this screen, and its result is typed straight into
        // the code field.
        type(phone, R.id.register_msg, smsCode(phone, mobile, R.id.register_mobile, R.id.register_verification, R.id.register_error));
        click(phone, R.id.register_check);
        click(phone, R.id.login_next);
        waitForNext(phone);
        RegisterPsdActivity psd = next(phone, RegisterPsdActivity.class);
        type(psd, R.id.register_psd, "123456");
        click(psd, R.id.register_check);
        click(psd, R.id.register_submit);
        // 123456 is refused with psd_match on the spot, before any request.
        assertEquals(psd.getString(R.string.psd_match), text(psd, R.id.register_error));
        type(psd, R.id.register_psd, "abc123");
        click(psd, R.id.register_submit);
        waitForNext(psd);
        next(psd, MainActivity.class);
        Store.User user = cloud.store.userByMobile(mobile);
        assertEquals(user.token, SpUtil.getString(psd, "token"));
        // The server keeps the MD5 of the typed password, not the password itself.
        assertEquals(MD5Utils.stringToMD5("abc123"), user.passwordMd5);
    }

    @Test
    public void registeredPhoneIsRefused() {
        Store.User user = user("13800050005", "abc123");
        RegisterPhoneActivity phone = open(RegisterPhoneActivity.class);
        type(phone, R.id.register_msg, smsCode(phone, user.mobile, R.id.register_mobile, R.id.register_verification, R.id.register_error));
        click(phone, R.id.register_check);
        click(phone, R.id.login_next);
        waitFor(() -> text(phone, R.id.register_error).equals("该手机号已被注册"));
        // A refused number must not open the password step.
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void weChatLoginBindsAPhoneThenSignsIn() {
        // A first WeChat login with no linked account leads to WXRegistActivity, where a phone is
        // bound.
        WXEntryActivity entry = weChatReturns("wx-code-50006");
        waitFor(entry::isFinishing);
        WXRegistActivity regist = next(entry, WXRegistActivity.class);
        String mobile = "13800050006";
        type(regist, R.id.register_msg, smsCode(regist, mobile, R.id.register_mobile, R.id.register_verification, R.id.register_error));
        click(regist, R.id.wxlogin_submit);
        waitForNext(regist);
        next(regist, MainActivity.class);
        Store.User user = cloud.store.userByMobile(mobile);
        assertEquals(user.token, SpUtil.getString(regist, "token"));
        // The openid and nickname handed to WXRegistActivity are stored on the user and in
        // preferences.
        assertEquals(regist.getIntent().getStringExtra("openid"), user.wxOpenId);
        assertEquals(regist.getIntent().getStringExtra("nickname"), SpUtil.getString(regist, "nickname"));

        // Once the phone is bound, the same code goes straight to MainActivity with the same
        // token.
        WXEntryActivity again = weChatReturns("wx-code-50006");
        waitFor(again::isFinishing);
        next(again, MainActivity.class);
        assertEquals(user.token, SpUtil.getString(again, "token"));
    }

    @Test
    public void agreementPagesOpenFromLoginAndRegister() throws Exception {
        LoginPsdActivity login = open(LoginPsdActivity.class);
        click(login, R.id.service);
        WebActivity web = next(login, WebActivity.class);
        assertPage(web, "服务协议");
        click(web, R.id.web_rad02);
        assertPage(web, "隐私政策");
        // The login screen can still be clicked after the web page opened, so its register button
        // is used next.
        click(login, R.id.right);
        RegisterPhoneActivity phone = next(login, RegisterPhoneActivity.class);
        click(phone, R.id.service);
        assertPage(next(phone, WebActivity.class), "服务协议");
    }

    @Test
    public void expiredTokenReturnsToLogin() {
        Store.User user = user("13800050007", "abc123");
        // The device holds a saved token, and cloud.login acts on the same user before
        // MainActivity opens; the app is then expected to clear its token and start password
        // login.
        loggedIn(user);
        cloud.login(user);
        MainActivity main = open(MainActivity.class);
        // Waited for, since the clearing follows a server reply.
        waitFor(() -> SpUtil.getString(main, "token").isEmpty());
        started(main, LoginPsdActivity.class);
    }
}
