// Server stand-in (the app's cloud server is not rebuilt): its security and help routes.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in routes of the security centre (password, phone number, gesture lock) and of the
 * help centre (product pages, common questions, the user's feedback). The common questions with
 * their answers and links are seeded when the server starts; the feedback a user posts is kept
 * and answered by the service staff (state "1" with an answer) or still in processing ("2").
 */
class HelpRoutes {

    /** Where the seeded answers link to: the help pages this server serves. */
    private static final String PAGES = "https://service.example/download/static/";

    static void register(CloudServer cloud) {
        Store store = cloud.store;
        Map<String, Map<String, Object>> questions = store.table("commonQuestions", LinkedHashMap::new);
        Map<String, String> pages = store.table("helpPages", LinkedHashMap::new);
        List<Map<String, Object>> feedback = store.table("userQuestions", ArrayList::new);
        seed(store, questions, pages);

        // New password (MD5) with the SMS code sent to the user's own phone.
        cloud.route("PUT", "/mobile/user/accountpwd", call -> {
            Store.User user = call.user();
            if (call.param("password").isEmpty()) {
                return CloudServer.fail(1, "密码不能为空");
            }
            if (!cloud.checkSms(user.mobile, call.param("verifyCode"))) {
                return CloudServer.fail(1, "验证码错误");
            }
            user.passwordMd5 = call.param("password");
            return CloudServer.ok(null);
        });

        // New phone: the codes sent to the old and to the new phone; the new one must be free.
        cloud.route("POST", "/mobile/user/updatePhone", call -> {
            Store.User user = call.user();
            String mobile = call.param("mobile");
            if (!call.param("mobileOld").equals(user.mobile)) {
                return CloudServer.fail(1, "原手机号不正确");
            }
            if (!mobile.matches("1\\d{10}")) {
                return CloudServer.fail(1, "手机号格式不正确");
            }
            if (store.userByMobile(mobile) != null) {
                return CloudServer.fail(1, "该手机号已被注册");
            }
            if (!call.param("verifyCodeOld").equals(cloud.lastSms(user.mobile))
                    || !call.param("verifyCode").equals(cloud.lastSms(mobile))) {
                return CloudServer.fail(1, "验证码错误");
            }
            cloud.checkSms(user.mobile, call.param("verifyCodeOld"));
            cloud.checkSms(mobile, call.param("verifyCode"));
            user.mobile = mobile;
            return CloudServer.ok(null);
        });

        // Gesture lock on or off; on needs a gesture set before.
        cloud.route("PUT", "/mobile/user/gesture/switch", call -> {
            Store.User user = call.user();
            boolean start = Boolean.parseBoolean(call.param("isStartGesture"));
            if (start && user.gesturePwd.isEmpty()) {
                return CloudServer.fail(1, "请先设置手势密码");
            }
            user.startGesture = start;
            return CloudServer.ok(null);
        });

        // A new gesture: the dots 1-9 in the order tapped, each at most once.
        cloud.route("PUT", "/mobile/user/gesture/reset", call -> {
            Store.User user = call.user();
            String gesture = call.param("gesturePwd");
            if (!gesture.matches("(?:([1-9])(?!.*\\1))+")) {
                return CloudServer.fail(1, "手势密码格式不正确");
            }
            user.gesturePwd = gesture;
            return CloudServer.ok(null);
        });

        // Checks a gesture against the stored one.
        cloud.route("POST", "/mobile/user/gesture", call -> {
            Store.User user = call.user();
            if (user.gesturePwd.isEmpty() || !user.gesturePwd.equals(call.param("gesturePwd"))) {
                return CloudServer.fail(1, "手势密码错误");
            }
            return CloudServer.ok(null);
        });

        // The common questions: id, question and group ("1" the service's default reply, "2" FAQ).
        cloud.route("GET", "/mobile/customService/commonQuestion/all", call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> question : questions.values()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", question.get("id"));
                item.put("question", question.get("question"));
                item.put("questionGroup", question.get("questionGroup"));
                list.add(item);
            }
            return CloudServer.ok(list);
        });

        // One question's answer; answerUrl is the text of a JSON array of its links, or "".
        cloud.route("GET", "/mobile/customService/commonQuestion/get/{id}", call -> {
            call.user();
            Map<String, Object> question = questions.get(call.var("id"));
            if (question == null) {
                return CloudServer.fail(1, "问题不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("answer", question.get("answer"));
            data.put("answerUrl", question.get("answerUrl"));
            return CloudServer.ok(data);
        });

        // A user's question with its device type: 2 box, 3 socket, 4 gas alarm, 5 other.
        cloud.route("POST", "/mobile/customService/userQuestion/add", call -> {
            Store.User user = call.user();
            if (call.param("question").trim().isEmpty()) {
                return CloudServer.fail(1, "问题描述不能为空");
            }
            if (!call.param("questionType").matches("[2-5]")) {
                return CloudServer.fail(1, "请选择设备类型");
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", user.id);
            item.put("question", call.param("question"));
            item.put("questionType", call.param("questionType"));
            item.put("questionStatus", "2");
            item.put("answer", null);
            item.put("answerUrl", "");
            synchronized (feedback) {
                feedback.add(item);
            }
            return CloudServer.ok(null);
        });

        // The user's own questions, in the order posted.
        cloud.route("GET", "/mobile/customService/userQuestion/all", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (feedback) {
                for (Map<String, Object> item : feedback) {
                    if (item.get("userId").equals(user.id)) {
                        list.add(item);
                    }
                }
            }
            return CloudServer.ok(list);
        });

        // The product pages the documents and the answers link to.
        cloud.route("GET", "/download/static/{page}", call -> {
            String page = pages.get(call.var("page"));
            if (page == null) {
                throw new CloudServer.Status(404);
            }
            return page;
        });
    }

    /** The product pages, and the common questions that link to them. */
    private static void seed(Store store, Map<String, Map<String, Object>> questions, Map<String, String> pages) {
        page(pages, "manual.html", "APP说明", "注册登录后，在首页点击添加设备，按提示把电箱或插座接入Wi-Fi。");
        page(pages, "productbox.html", "智能电箱说明", "智能电箱按线路控制通断，记录电量、功率和温度，异常时告警。");
        page(pages, "productsocket.html", "智能插座说明", "智能插座可远程开关、定时并统计用电量。");
        question(store, questions, "1", "抱歉，没有找到相关问题，您可以换个说法再问，或者提交问题反馈。", "", new String[0]);
        question(store, questions, "2", "电箱无法联网怎么办？",
                "请确认路由器为2.4G Wi-Fi，长按电箱配网键5秒后重新添加设备。",
                new String[]{"智能电箱说明", "productbox.html", "APP说明", "manual.html"});
        question(store, questions, "2", "插座无法联网怎么办？",
                "请确认插座指示灯快闪，靠近路由器后在APP中重新添加插座。",
                new String[]{"智能插座说明", "productsocket.html"});
        question(store, questions, "2", "如何添加设备？",
                "在首页点击右上角的加号，选择设备类型后按提示操作。",
                new String[]{"APP说明", "manual.html"});
        question(store, questions, "2", "如何开启手势密码？",
                "在我的-安全中心先设置手势密码，再打开手势密码开关。", new String[0]);
        question(store, questions, "2", "燃气报警器报警怎么办？",
                "请立即关闭燃气阀门，打开门窗通风，不要开关电器。", new String[0]);
    }

    private static void page(Map<String, String> pages, String name, String title, String text) {
        pages.put(name, "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>");
    }

    /** links holds name, page pairs; answerUrl becomes their JSON array text, or "" without any. */
    private static void question(Store store, Map<String, Map<String, Object>> questions, String group,
                                 String text, String answer, String[] links) {
        List<Map<String, String>> urls = new ArrayList<>();
        for (int i = 0; i < links.length; i += 2) {
            Map<String, String> link = new LinkedHashMap<>();
            link.put("name", links[i]);
            link.put("url", PAGES + links[i + 1]);
            urls.add(link);
        }
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("id", String.valueOf(store.nextId()));
        question.put("question", text);
        question.put("questionGroup", group);
        question.put("answer", answer);
        question.put("answerUrl", urls.isEmpty() ? "" : CloudServer.GSON.toJson(urls));
        questions.put((String) question.get("id"), question);
    }
}
