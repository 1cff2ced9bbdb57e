// Server stand-in (the app's cloud server is not rebuilt): its account routes.
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Server stand-in routes of the account: SMS codes, password and SMS-code sign-in, the two sign-up
 * steps, the user's own data, sign-in with a WeChat openId and binding one to a phone, the two
 * agreement pages and the about page, and a plain stand-in for WeChat's own sign-in service (a
 * code gives an access token and an openid derived from the code; the token gives a nickname).
 */
class AccountRoutes {

    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("contract/ServiceAgreement.html", "服务协议");
        PAGES.put("contract/PrivacyAgreement.html", "隐私政策");
        PAGES.put("about/aboutme.html", "关于我们");
    }

    static void register(CloudServer cloud) {
        Store store = cloud.store;
        // signToken of a finished step 1 -> its mobile; WeChat access token -> openid; user id -> avatar.
        Map<String, String> signups = store.table("signups", HashMap::new);
        Map<String, String> wxTokens = store.table("wxTokens", HashMap::new);
        Map<Integer, String> avatars = store.table("avatars", HashMap::new);

        // A code for a well-formed phone, made up and logged.
        cloud.route("GET", "/mobile/sendVerificationCodeSMS", call -> {
            if (!call.param("phone").matches("1\\d{10}")) {
                return CloudServer.fail(1, "手机号格式不正确");
            }
            cloud.sendSms(call.param("phone"));
            return CloudServer.ok(null);
        });

        // With a password key: its MD5 must match; without one: the SMS code sent to the mobile.
        cloud.route("POST", "/mobile/signin", call -> {
            Store.User user = store.userByMobile(call.param("mobile"));
            if (user == null) {
                return CloudServer.fail(1, "该手机号未注册");
            }
            if (call.params.containsKey("password")) {
                if (!call.param("password").equals(user.passwordMd5)) {
                    return CloudServer.fail(1, "密码错误");
                }
            } else if (!cloud.checkSms(user.mobile, call.param("code"))) {
                return CloudServer.fail(1, "验证码错误");
            }
            Map<String, Object> data = session(cloud, user);
            data.put("nickName", user.nickName);
            data.put("avatar", avatars.getOrDefault(user.id, ""));
            return CloudServer.ok(data);
        });

        // A free phone and its SMS code give a signToken for step 2.
        cloud.route("POST", "/mobile/signupStep1", call -> {
            String mobile = call.param("mobile");
            if (store.userByMobile(mobile) != null) {
                return CloudServer.fail(1, "该手机号已被注册");
            }
            if (!cloud.checkSms(mobile, call.param("code"))) {
                return CloudServer.fail(1, "验证码错误");
            }
            String signToken = UUID.randomUUID().toString();
            signups.put(signToken, mobile);
            return CloudServer.ok(signToken);
        });

        // The signToken's phone becomes an account with this password (MD5), signed in.
        cloud.route("POST", "/mobile/signupStep2", call -> {
            String mobile = signups.get(call.param("signToken"));
            if (mobile == null) {
                return CloudServer.fail(1, "注册已失效，请重新获取验证码");
            }
            if (call.param("password").isEmpty()) {
                return CloudServer.fail(1, "密码不能为空");
            }
            if (store.userByMobile(mobile) != null) {
                return CloudServer.fail(1, "该手机号已被注册");
            }
            signups.remove(call.param("signToken"));
            return CloudServer.ok(session(cloud, store.addUser(mobile, call.param("password"))));
        });

        // The signed-in user's data, with the gesture lock settings.
        cloud.route("GET", "/mobile/user", call -> {
            Store.User user = call.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", user.id);
            data.put("mobile", user.mobile);
            data.put("nickName", user.nickName);
            data.put("avatar", avatars.getOrDefault(user.id, ""));
            data.put("isStartGesture", user.startGesture);
            data.put("gesturePwd", user.gesturePwd);
            return CloudServer.ok(data);
        });

        // code 0 with the session for a bound openId, code 2 for one no account is bound to.
        cloud.route("POST", "/mobile/signInByWx", call -> {
            Store.User user = userByOpenId(store, call.param("openId"));
            if (user == null) {
                return CloudServer.fail(2, "该微信未绑定手机号");
            }
            Map<String, Object> data = session(cloud, user);
            data.put("isStartGesture", user.startGesture);
            return CloudServer.ok(data);
        });

        // Binds the openId to the phone (an account is made for a new phone) with its SMS code.
        cloud.route("POST", "/mobile/wxRegister", call -> {
            String mobile = call.param("mobile");
            String openId = call.param("openId");
            if (openId.isEmpty()) {
                return CloudServer.fail(1, "微信授权已失效");
            }
            if (!cloud.checkSms(mobile, call.param("code"))) {
                return CloudServer.fail(1, "验证码错误");
            }
            Store.User bound = userByOpenId(store, openId);
            if (bound != null && !bound.mobile.equals(mobile)) {
                return CloudServer.fail(1, "该微信已绑定其他手机号");
            }
            Store.User user = store.userByMobile(mobile);
            if (user == null) {
                user = store.addUser(mobile, null);
                user.nickName = call.param("nickName").isEmpty() ? mobile : call.param("nickName");
                avatars.put(user.id, call.param("avatar"));
            }
            user.wxOpenId = openId;
            return CloudServer.ok(session(cloud, user));
        });

        // WeChat's sign-in stand-in: the code gives a token for the openid derived from it.
        cloud.route("GET", "/sns/oauth2/access_token", call -> {
            if (call.param("code").isEmpty() || !call.param("grant_type").equals("authorization_code")) {
                return wxError(40029, "invalid code");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            String openid = "o" + md5(call.param("appid") + ":" + call.param("code")).substring(0, 27);
            wxTokens.put(token, openid);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("access_token", token);
            reply.put("expires_in", 7200);
            reply.put("openid", openid);
            reply.put("scope", "snsapi_userinfo");
            return reply;
        });

        cloud.route("GET", "/sns/userinfo", call -> {
            String openid = wxTokens.get(call.param("access_token"));
            if (openid == null || !openid.equals(call.param("openid"))) {
                return wxError(40001, "invalid access_token");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("openid", openid);
            reply.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
            reply.put("headimgurl", "");
            return reply;
        });

        // The agreement pages that WebActivity shows, and the about page of AboutActivity.
        for (String folder : new String[] {"contract", "about"}) {
            cloud.route("GET", "/download/" + folder + "/{page}", call -> {
                String title = PAGES.get(folder + "/" + call.var("page"));
                if (title == null) {
                    throw new CloudServer.Status(404);
                }
                return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>" + title + "的条款以本页为准。</p></body></html>";
            });
        }
    }

    /** Signs the user in: id, mobile, a new token and the gesture password. */
    private static Map<String, Object> session(CloudServer cloud, Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("mobile", user.mobile);
        data.put("token", cloud.login(user));
        data.put("gesturePwd", user.gesturePwd);
        return data;
    }

    private static Store.User userByOpenId(Store store, String openId) {
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (openId.equals(user.wxOpenId)) {
                    return user;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> wxError(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", code);
        reply.put("errmsg", message);
        return reply;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
