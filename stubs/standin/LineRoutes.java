// Server stand-in (the app's cloud server is not rebuilt): lines, sockets, timers.
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Server stand-in routes of one line of a box or one socket: its state and figures, switching,
 * name and icon, power limit, calibration, temperature points, the leakage self-test of a line
 * with its history, and the timed tasks of both. Figures come from the present quarter's reading
 * of the device (the readings BoxRoutes holds), scaled by the calibration gains; a device that is
 * off draws nothing. Line props: "LeakType" and "DevNum" ("1" for the first line of its box, a
 * main breaker with leakage protection), "autoflag" ("1" = manual mode), "lineType", "Rated_Power",
 * "MaxPower" (the JSON text of the last limit saved), "Swnum", "vGain"/"iGain", the self-test
 * settings "Enable", "Day", "Hour", "Min", "Reclose_Flag", and "leakFault" (true: tests fail).
 * Tables: "timers" (device id -> tasks), "selfTests" (line id -> records, newest first).
 */
class LineRoutes {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(CloudServer cloud) {
        Store store = cloud.store;

        cloud.route("GET", "/mobile/boxLine/info/{id}", call -> {
            Store.Device line = device(store, call, "line");
            return line == null ? CloudServer.fail(1, "设备不存在") : CloudServer.ok(info(store, line));
        });
        cloud.route("GET", "/mobile/socketDevice/info/{id}", call -> {
            Store.Device socket = device(store, call, "socket");
            return socket == null ? CloudServer.fail(1, "设备不存在") : CloudServer.ok(info(store, socket));
        });

        // On or off; the device must be online, and a line in manual mode takes no command.
        CloudServer.Handler switchHandler = call -> {
            Store.Device device = device(store, call, call.path.startsWith("/mobile/socketDevice/") ? "socket" : "line");
            String open = call.param("isOpen");
            if (device == null) {
                return CloudServer.fail(1, "设备不存在");
            } else if (!open.equals("true") && !open.equals("false")) {
                return CloudServer.fail(1, "参数错误");
            } else if (!online(store, device)) {
                return CloudServer.fail(1, "设备不在线");
            } else if ("1".equals(device.props.get("autoflag"))) {
                return CloudServer.fail(1, "手动模式下不能远程操作");
            }
            synchronized (store) {
                if (device.on != open.equals("true")) {
                    device.on = open.equals("true");
                    device.props.put("Swnum", intProp(device, "Swnum", 0) + 1);
                }
            }
            return CloudServer.ok(null);
        };
        cloud.route("PUT", "/mobile/boxline/{id}/switch", switchHandler);
        cloud.route("POST", "/mobile/socketDevice/{id}/switch", switchHandler);

        // A line's new name, or its icon "0".."15".
        cloud.route("PUT", "/mobile/boxline/{id}", call -> {
            Store.Device line = device(store, call, "line");
            if (line == null) {
                return CloudServer.fail(1, "设备不存在");
            } else if (call.params.containsKey("name")) {
                return rename(line, call.param("name"));
            } else if (!call.param("iconUrl").matches("[0-9]|1[0-5]")) {
                return CloudServer.fail(1, "参数错误");
            }
            line.props.put("iconUrl", call.param("iconUrl"));
            return CloudServer.ok(null);
        });
        cloud.route("POST", "/mobile/socketDevice/update", call -> {
            Store.User user = call.user();
            Store.Device socket = BoxRoutes.device(store, user, call.intParam("id"));
            if (socket == null || !socket.kind.equals("socket")) {
                return CloudServer.fail(1, "设备不存在");
            }
            return rename(socket, call.param("name"));
        });

        // The owner's unbinding removes the socket; a user it is shared with only loses the share.
        cloud.route("GET", "/mobile/socketDevice/unBind/{id}", call -> {
            Store.User user = call.user();
            Store.Device socket = device(store, call, "socket");
            if (socket == null) {
                return CloudServer.fail(1, "设备不存在");
            }
            synchronized (store) {
                if (socket.ownerId == user.id) {
                    store.devices.remove(socket.id);
                } else {
                    socket.sharedWith.remove(Integer.valueOf(user.id));
                }
            }
            return CloudServer.ok(null);
        });

        // The power limit: at most the rated power, warning at 50-100 % of it, overload cut 0/1.
        CloudServer.Handler power = call -> {
            Store.Device device = device(store, call, call.path.startsWith("/mobile/socketDevice/") ? "socket" : "line");
            if (device == null) {
                return CloudServer.fail(1, "设备不存在");
            }
            int max;
            int warn;
            int flag;
            try {
                max = call.intParam("MaxP");
                warn = call.intParam("MaxPwarn");
                flag = call.intParam("MaxPFlag");
            } catch (NumberFormatException e) {
                return CloudServer.fail(1, "参数错误");
            }
            if (max <= 0 || max > ratedPower(device)) {
                return CloudServer.fail(1, "最大功率不能超过额定功率" + ratedPower(device) + "W");
            } else if (warn < 50 || warn > 100 || (flag != 0 && flag != 1)) {
                return CloudServer.fail(1, "参数错误");
            }
            Map<String, Object> limit = new LinkedHashMap<>();
            limit.put("MaxP", max);
            limit.put("MaxPwarn", warn);
            limit.put("MaxPFlag", flag);
            device.props.put("MaxPower", CloudServer.GSON.toJson(limit));
            return CloudServer.ok(null);
        };
        cloud.route("PUT", "/mobile/boxline/security/power/{id}", power);
        cloud.route("POST", "/mobile/socketDevice/setMaxPower/{id}", power);

        // Calibration: the true voltage and current now, against which the gains are set. Needs a
        // load drawing current.
        cloud.route("POST", "/mobile/device/adjust", call -> {
            Store.User user = call.user();
            Store.Device device;
            double volt;
            double amp;
            try {
                device = BoxRoutes.device(store, user, call.intParam("deviceId"));
                volt = Double.parseDouble(call.param("voltage"));
                amp = Double.parseDouble(call.param("electricCurrent"));
            } catch (NumberFormatException e) {
                return CloudServer.fail(1, "请输入正确的数值");
            }
            if (device == null || device.kind.equals("box") || device.kind.equals("gas")
                    || device.kind.equals("socket") != call.param("deviceType").equals("3")) {
                return CloudServer.fail(1, "设备不存在");
            } else if (volt < 80 || volt > 300 || amp < 0) {
                return CloudServer.fail(1, "校准值超出范围");
            }
            double kw = load(store, device);
            if (kw == 0) {
                return CloudServer.fail(1, "请在设备带载运行时校准");
            }
            double rawVolt = 230 - 2 * kw;
            device.props.put("vGain", volt / rawVolt);
            device.props.put("iGain", amp / (kw * 1000 / rawVolt));
            return CloudServer.ok(null);
        });

        // Temperature points: two on a single-phase line, four (A, B, C, N) on a three-phase one.
        cloud.route("GET", "/mobile/boxline/getTemperature/{id}", call -> {
            Store.Device line = device(store, call, "line");
            if (line == null) {
                return CloudServer.fail(1, "设备不存在");
            }
            String lineType = String.valueOf(line.props.getOrDefault("lineType", "01"));
            int points = lineType.matches("0[12]|8[12]") ? 2 : 4;
            double kw = load(store, line);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", 2);
            data.put("lineType", lineType);
            for (int i = 1; i <= points; i++) {
                data.put("tmpr_" + i, String.format(Locale.US, "%.1f", 24 + 8 * kw + (i == points ? -1 : i * 0.5)));
            }
            return CloudServer.ok(data);
        });

        cloud.route("GET", "/mobile/boxline/{id}/security/leakage", call -> {
            Store.Device line = leakLine(store, call);
            if (line == null) {
                return CloudServer.fail(1, "该线路没有漏电保护");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"Enable", "Day", "Hour", "Min", "Reclose_Flag"}) {
                data.put(key, String.valueOf(line.props.getOrDefault(key, key.equals("Enable") || key.equals("Reclose_Flag") ? "0" : "")));
            }
            return CloudServer.ok(data);
        });
        // The monthly self-test: Enable "1"/"0", Day "01".."28", time "HH:mm".
        cloud.route("PUT", "/mobile/boxline/{id}/security/LeakSelfSet", call -> {
            Store.Device line = leakLine(store, call);
            String enable = call.param("Enable");
            if (line == null) {
                return CloudServer.fail(1, "该线路没有漏电保护");
            }
            int day;
            LocalTime time;
            try {
                day = call.intParam("Day");
                time = LocalTime.parse(call.param("time"));
            } catch (RuntimeException e) {
                return CloudServer.fail(1, "请选择自检时间");
            }
            if (day < 1 || day > 28 || (!enable.equals("1") && !enable.equals("0"))) {
                return CloudServer.fail(1, "参数错误");
            }
            line.props.put("Enable", enable);
            line.props.put("Day", String.valueOf(day));
            line.props.put("Hour", String.valueOf(time.getHour()));
            line.props.put("Min", String.valueOf(time.getMinute()));
            return CloudServer.ok(null);
        });
        cloud.route("PUT", "/mobile/boxline/{id}/security/leakageSwitch", call -> {
            Store.Device line = leakLine(store, call);
            String flag = call.param("RecloseFlag");
            if (line == null) {
                return CloudServer.fail(1, "该线路没有漏电保护");
            } else if (!flag.equals("1") && !flag.equals("0")) {
                return CloudServer.fail(1, "参数错误");
            }
            line.props.put("Reclose_Flag", flag);
            return CloudServer.ok(null);
        });
        // A test by hand: the line must be online; the record says whether it passed.
        Map<Integer, List<Map<String, Object>>> tests = store.table("selfTests", HashMap::new);
        cloud.route("POST", "/mobile/boxline/{id}/security/manualTesting", call -> {
            Store.Device line = leakLine(store, call);
            if (line == null) {
                return CloudServer.fail(1, "该线路没有漏电保护");
            } else if (!online(store, line)) {
                return CloudServer.fail(1, "设备不在线");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("createTime", LocalDateTime.now().format(STAMP));
            record.put("type", 0);
            record.put("result", Boolean.TRUE.equals(line.props.get("leakFault")) ? 1 : 0);
            synchronized (tests) {
                tests.computeIfAbsent(line.id, k -> new ArrayList<>()).add(0, record);
            }
            return CloudServer.ok(null);
        });
        cloud.route("GET", "/mobile/boxline/{id}/security/history", call -> {
            Store.Device line = leakLine(store, call);
            if (line == null) {
                return CloudServer.fail(1, "该线路没有漏电保护");
            }
            synchronized (tests) {
                return CloudServer.ok(new ArrayList<>(tests.getOrDefault(line.id, new ArrayList<>())));
            }
        });

        for (String kind : new String[]{"line", "socket"}) {
            String base = kind.equals("line") ? "/mobile/boxLine/" : "/mobile/socketDevice/";
            cloud.route("GET", base + "getTimed/{id}", call -> timers(store, call, kind, null));
            cloud.route("POST", base + "timedTask/{id}", call -> timers(store, call, kind, "add"));
            cloud.route("POST", base + "updateTimedTask/{id}", call -> timers(store, call, kind, "update"));
            cloud.route("POST", base + "deleteTimedTask/{id}", call -> timers(store, call, kind, "delete"));
        }
    }

    /** The device of the path's id if the user may see it and it is of this kind, else null. */
    private static Store.Device device(Store store, CloudServer.Call call, String kind) {
        Store.User user = call.user();
        Store.Device device;
        try {
            device = BoxRoutes.device(store, user, call.intVar("id"));
        } catch (NumberFormatException e) {
            return null;
        }
        return device != null && device.kind.equals(kind) ? device : null;
    }

    /** The line of the path if it has leakage protection. */
    private static Store.Device leakLine(Store store, CloudServer.Call call) {
        Store.Device line = device(store, call, "line");
        return line != null && "1".equals(leakType(store, line)) ? line : null;
    }

    private static boolean first(Store store, Store.Device line) {
        List<Store.Device> lines = store.lines(line.parentId);
        return !lines.isEmpty() && lines.get(0).id == line.id;
    }

    private static String leakType(Store store, Store.Device line) {
        return String.valueOf(line.props.getOrDefault("LeakType", first(store, line) ? "1" : "0"));
    }

    /** Online when the device is, and a line's box too. */
    private static boolean online(Store store, Store.Device device) {
        Store.Device box = device.kind.equals("line") ? store.devices.get(device.parentId) : null;
        return BoxRoutes.online(device) && (box == null || BoxRoutes.online(box));
    }

    private static int intProp(Store.Device device, String key, int fallback) {
        return Integer.parseInt(String.valueOf(device.props.getOrDefault(key, fallback)));
    }

    private static int ratedPower(Store.Device device) {
        return intProp(device, "Rated_Power", device.kind.equals("socket") ? 2200 : 4400);
    }

    private static double gain(Store.Device device, String key) {
        return Double.parseDouble(String.valueOf(device.props.getOrDefault(key, 1.0)));
    }

    /** The power drawn now in kW: the present quarter's reading, none when off or offline. */
    static double load(Store store, Store.Device device) {
        if (!device.on || !online(store, device)) {
            return 0;
        }
        return BoxRoutes.readings(store, device, LocalDate.now())[LocalTime.now().toSecondOfDay() / 900] * 4;
    }

    private static String fmt(String pattern, double value) {
        return String.format(Locale.US, pattern, value);
    }

    /** The state and figures of a line or socket, as DeviceBean reads them (all strings). */
    private static Map<String, Object> info(Store store, Store.Device device) {
        double kw = load(store, device);
        double volt = (online(store, device) ? 230 - 2 * kw : 0) * gain(device, "vGain");
        double amp = volt > 0 ? kw * 1000 / (230 - 2 * kw) * gain(device, "iGain") : 0;
        double watt = volt * amp;
        double pf = kw > 0 ? 0.95 : 1;
        LocalDate today = LocalDate.now();
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("SwitchState", device.on ? "1" : "0");
        data.put("IRms", fmt("%.2f", amp));
        data.put("URms", fmt("%.1f", volt));
        data.put("PRms", fmt("%.1f", watt));
        data.put("Pfc", fmt("%.2f", pf));
        data.put("Preact", fmt("%.1f", watt * Math.tan(Math.acos(pf))));
        data.put("Frequ", online(store, device) ? "50.0" : "0.0");
        data.put("Swnum", String.valueOf(intProp(device, "Swnum", 0)));
        data.put("TempStruct", fmt("%.1f", 24 + 8 * kw));
        data.put("month_this", fmt("%.2f", BoxRoutes.energy(store, device, today.withDayOfMonth(1), today)));
        data.put("month_last", fmt("%.2f", BoxRoutes.energy(store, device, lastMonth,
                lastMonth.withDayOfMonth(lastMonth.lengthOfMonth()))));
        data.put("Rated_Power", String.valueOf(ratedPower(device)));
        data.put("MaxPower", String.valueOf(device.props.getOrDefault("MaxPower", "")));
        data.put("Version", BoxRoutes.version(device));
        data.put("Version_last", BoxRoutes.FIRMWARE);
        if (device.kind.equals("line")) {
            Store.Device box = store.devices.get(device.parentId);
            data.put("LeakType", leakType(store, device));
            data.put("DevNum", String.valueOf(device.props.getOrDefault("DevNum", first(store, device) ? "1" : "0")));
            data.put("autoflag", String.valueOf(device.props.getOrDefault("autoflag", "0")));
            for (String phase : new String[]{"A_", "B_", "C_"}) {
                data.put(phase + "IRms", fmt("%.2f", amp / 3));
                data.put(phase + "URms", fmt("%.1f", volt));
            }
            data.put("deviceName", box == null ? "" : box.mac);
        } else {
            data.put("deviceName", device.mac);
        }
        return data;
    }

    private static Map<String, Object> rename(Store.Device device, String name) {
        if (name.trim().isEmpty()) {
            return CloudServer.fail(1, "名称不能为空");
        }
        device.name = name.trim();
        return CloudServer.ok(null);
    }

    /**
     * The timed tasks of a line or socket: the list (action null), or add, update (enable) and
     * delete (by group). A task has a week of day digits "1".."7" joined by "-", an open and/or a
     * close time "HH:mm:ss", Repeat "0" (once) or "1" (weekly), and enable 1 or 0.
     */
    private static Object timers(Store store, CloudServer.Call call, String kind, String action) {
        Store.Device device = device(store, call, kind);
        if (device == null) {
            return CloudServer.fail(1, "设备不存在");
        }
        Map<Integer, List<Map<String, Object>>> all = store.table("timers", HashMap::new);
        synchronized (all) {
            List<Map<String, Object>> tasks = all.computeIfAbsent(device.id, k -> new ArrayList<>());
            if (action == null) {
                return CloudServer.ok(Map.of("result", new ArrayList<>(tasks)));
            } else if (action.equals("add")) {
                String open = call.param("openTime");
                String close = call.param("closeTime");
                String time = "([01][0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]";
                if (!call.param("dateListStr").matches("[1-7](-[1-7])*")) {
                    return CloudServer.fail(1, "请选择日期");
                } else if (open.isEmpty() && close.isEmpty()) {
                    return CloudServer.fail(1, "请选择开启或关闭时间");
                } else if (!(open.isEmpty() || open.matches(time)) || !(close.isEmpty() || close.matches(time))
                        || !call.param("Repeat").matches("[01]")) {
                    return CloudServer.fail(1, "参数错误");
                }
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("group", "T" + store.nextId());
                task.put("openTime", open);
                task.put("closeTime", close);
                task.put("week", call.param("dateListStr"));
                task.put("Repeat", call.param("Repeat"));
                task.put("enable", 1);
                tasks.add(task);
                return CloudServer.ok(null);
            }
            Map<String, Object> task = null;
            for (Map<String, Object> t : tasks) {
                if (t.get("group").equals(call.param("group"))) {
                    task = t;
                }
            }
            if (task == null) {
                return CloudServer.fail(1, "定时任务不存在");
            } else if (action.equals("delete")) {
                tasks.remove(task);
            } else if (call.param("enable").matches("[01]")) {
                task.put("enable", call.intParam("enable"));
            } else {
                return CloudServer.fail(1, "参数错误");
            }
            return CloudServer.ok(null);
        }
    }
}
