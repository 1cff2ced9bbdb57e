// Server stand-in (the app's cloud server is not rebuilt): its routes of one box.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Server stand-in routes of one box: its dashboard, line states, settings (name, beep, unbind),
 * its power by line, firmware upgrades and the energy charts of a box, line or socket. Energy comes
 * from the readings the stand-in holds per device and day (table "readings", key "ID/yyyy-MM-dd",
 * 96 quarter-hour values in kW·h): made up once from the device id and the date, or put there
 * beforehand; a box's readings are the sums of its lines'. Days after today have none.
 */
class BoxRoutes {

    /** Device props: "online" (Boolean, default true), "beepWarn" ("1"/"0"), "Version". */
    static final String FIRMWARE = "1.0.1";

    static void register(CloudServer cloud) {
        Store store = cloud.store;

        // The box's lines with their state.
        cloud.route("GET", "/mobile/getBoxLinesStatus", call -> {
            Store.Device box = device(store, call.user(), call.intParam("id"));
            if (box == null) {
                return CloudServer.fail(1, "设备不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Device line : store.lines(box.id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", line.id);
                item.put("name", line.name);
                item.put("icon", String.valueOf(line.props.getOrDefault("iconUrl", "")));
                item.put("warning", String.valueOf(line.props.getOrDefault("warning", "正常")));
                item.put("onOffStatus", online(line) && online(box) ? "ONLINE" : "OFFLINE");
                item.put("switchState", line.on ? 0 : 1);
                item.put("deviceType", 2);
                item.put("lineType", String.valueOf(line.props.getOrDefault("lineType", "01")));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("simpleVoList", list);
            return CloudServer.ok(data);
        });

        // Energy of this month, yesterday and this year, the present current, and each line's
        // temperature and voltage, from the present quarter's power of the lines on and online.
        cloud.route("GET", "/mobile/boxLine/getDashBoard/{id}", call -> {
            Store.Device box = device(store, call.user(), call.intVar("id"));
            if (box == null) {
                return CloudServer.fail(1, "设备不存在");
            }
            LocalDate today = LocalDate.now();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("month_total", kwh(energy(store, box, today.withDayOfMonth(1), today)));
            data.put("yesterday_total", kwh(energy(store, box, today.minusDays(1), today.minusDays(1))));
            data.put("total", kwh(energy(store, box, today.withDayOfYear(1), today)));
            data.put("Version", version(box));
            data.put("Version_last", FIRMWARE);
            double current = 0;
            List<Map<String, Object>> subDevices = new ArrayList<>();
            for (Store.Device line : store.lines(box.id)) {
                double kw = LineRoutes.load(store, line);
                double volt = 230 - 2 * kw;
                current += kw * 1000 / volt;
                Map<String, Object> property = new LinkedHashMap<>();
                property.put("TempStruct", String.format(Locale.US, "%.1f", 24 + 8 * kw));
                property.put("URms", String.format(Locale.US, "%.1f", volt));
                subDevices.add(Map.of("property", property));
            }
            data.put("IRms", String.format(Locale.US, "%.2f", current));
            data.put("subDevice", subDevices);
            data.put("URms", "230.0");
            data.put("TempStruct", "24.0");
            return CloudServer.ok(data);
        });

        cloud.route("GET", "/mobile/box/getInfo/{id}", call -> {
            Store.Device box = device(store, call.user(), call.intVar("id"));
            if (box == null) {
                return CloudServer.fail(1, "设备不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("beepWarn", String.valueOf(box.props.getOrDefault("beepWarn", "1")));
            data.put("mac", box.mac);
            return CloudServer.ok(data);
        });

        // The box must be online to take the setting.
        cloud.route("POST", "/mobile/box/setBeep/{id}", call -> {
            Store.Device box = device(store, call.user(), call.intVar("id"));
            String type = call.param("type");
            if (box == null) {
                return CloudServer.fail(1, "设备不存在");
            } else if (!type.equals("true") && !type.equals("false")) {
                return CloudServer.fail(1, "参数错误");
            } else if (!online(box)) {
                return CloudServer.fail(1, "设备不在线");
            }
            box.props.put("beepWarn", type.equals("true") ? "1" : "0");
            return CloudServer.ok(null);
        });

        cloud.route("PUT", "/mobile/box/{id}", call -> {
            Store.Device box = device(store, call.user(), call.intVar("id"));
            String name = call.param("name").trim();
            if (box == null) {
                return CloudServer.fail(1, "设备不存在");
            } else if (name.isEmpty()) {
                return CloudServer.fail(1, "名称不能为空");
            }
            box.name = name;
            return CloudServer.ok(null);
        });

        // The owner's unbinding removes the box with its lines; a user it is shared with only
        // loses the share.
        cloud.route("POST", "/mobile/unbindMainBox2", call -> {
            Store.User user = call.user();
            Store.Device box = device(store, user, call.intParam("boxId"));
            if (box == null || !box.kind.equals("box")) {
                return CloudServer.fail(1, "设备不存在");
            }
            synchronized (store) {
                if (box.ownerId == user.id) {
                    for (Store.Device line : store.lines(box.id)) {
                        store.devices.remove(line.id);
                    }
                    store.devices.remove(box.id);
                } else {
                    box.sharedWith.remove(Integer.valueOf(user.id));
                }
            }
            return CloudServer.ok(null);
        });

        // This month's energy of the box and each line, with each line's share and rank.
        cloud.route("GET", "/mobile/singleBoxPower", call -> {
            Store.Device box = device(store, call.user(), call.intParam("id"));
            if (box == null) {
                return CloudServer.fail(1, "设备不存在");
            }
            LocalDate today = LocalDate.now();
            double total = energy(store, box, today.withDayOfMonth(1), today);
            List<Map<String, Object>> sons = new ArrayList<>();
            for (Store.Device line : store.lines(box.id)) {
                double power = energy(store, line, today.withDayOfMonth(1), today);
                Map<String, Object> son = new LinkedHashMap<>();
                son.put("id", line.id);
                son.put("name", line.name);
                son.put("power", round(power));
                son.put("percent", total > 0 ? round(power / total * 100) : 0);
                sons.add(son);
            }
            sons.sort((a, b) -> Double.compare((Double) b.get("power"), (Double) a.get("power")));
            for (int i = 0; i < sons.size(); i++) {
                sons.get(i).put("level", i + 1);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", box.id);
            result.put("name", box.name);
            result.put("power", round(total));
            result.put("level", 0);
            result.put("percent", 100);
            result.put("sonList", sons);
            return CloudServer.ok(Map.of("result", result));
        });

        // An upgrade runs for one poll, then ends done (the device takes the new version) or,
        // when the device is offline, failed.
        Map<Integer, Integer> upgrades = store.table("upgrades", HashMap::new);
        cloud.route("POST", "/mobile/version/upgrade", call -> {
            Store.Device device = device(store, call.user(), call.intParam("deviceId"));
            if (device == null) {
                return CloudServer.fail(1, "设备不存在");
            } else if (FIRMWARE.equals(version(device))) {
                return CloudServer.fail(1, "已是最新版本");
            }
            synchronized (upgrades) {
                upgrades.put(device.id, 0);
            }
            return CloudServer.ok(null);
        });
        cloud.route("POST", "/mobile/version/getUpgradeResult", call -> {
            Store.Device device = device(store, call.user(), call.intParam("deviceId"));
            int polls;
            synchronized (upgrades) {
                if (device == null || !upgrades.containsKey(device.id)) {
                    return CloudServer.fail(1, "没有升级任务");
                }
                polls = upgrades.merge(device.id, 1, Integer::sum);
                if (polls > 1 || !online(device)) {
                    upgrades.remove(device.id);
                }
            }
            int result = 1;
            if (!online(device)) {
                result = 3;
            } else if (polls > 1) {
                device.props.put("Version", FIRMWARE);
                result = 2;
            }
            return CloudServer.ok(Map.of("result", result));
        });

        CloudServer.Handler byDate = call -> {
            boolean socket = call.path.startsWith("/mobile/socketDevice/");
            Store.Device device = device(store, call.user(), call.intParam(socket ? "id" : "boxId"));
            if (device == null || socket != device.kind.equals("socket")) {
                return CloudServer.fail(1, "设备不存在");
            }
            return powerByDate(store, device, call);
        };
        cloud.route("POST", "/mobile/getBoxLinePowerByDate", byDate);
        cloud.route("POST", "/mobile/socketDevice/getPowerByDate", byDate);
    }

    /**
     * Type "2": the day's 96 readings and total; "1": each day of the month and the total; "0":
     * each month of the year and the total. A period after today has no data (code -1).
     */
    private static Object powerByDate(Store store, Store.Device device, CloudServer.Call call) {
        String type = call.param("type");
        LocalDate first;
        try {
            int year = call.intParam("year");
            first = LocalDate.of(year, type.equals("0") ? 1 : call.intParam("month"),
                    type.equals("2") ? call.intParam("day") : 1);
        } catch (RuntimeException e) {
            return CloudServer.fail(1, "参数错误");
        }
        if (first.isAfter(LocalDate.now())) {
            return CloudServer.fail(-1, "暂无数据");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        double total = 0;
        if (type.equals("2")) {
            double[] day = readings(store, device, first);
            List<Double> values = new ArrayList<>();
            for (double v : day) {
                values.add(v);
                total += v;
            }
            data.add(Map.of("day", values));
        } else if (type.equals("1")) {
            for (int d = 1; d <= first.lengthOfMonth(); d++) {
                double power = energy(store, device, first.withDayOfMonth(d), first.withDayOfMonth(d));
                total += power;
                data.add(Map.of("key", String.valueOf(d), "power", kwh(power)));
            }
        } else if (type.equals("0")) {
            for (int m = 1; m <= 12; m++) {
                LocalDate month = first.withMonth(m);
                double power = energy(store, device, month, month.withDayOfMonth(month.lengthOfMonth()));
                total += power;
                data.add(Map.of("power", kwh(power)));
            }
        } else {
            return CloudServer.fail(1, "参数错误");
        }
        data.add(Map.of("power", kwh(total)));
        return CloudServer.ok(data);
    }

    /** The device if this user owns it, or it (or, for a line, its box) is shared with them. */
    static Store.Device device(Store store, Store.User user, int id) {
        synchronized (store) {
            Store.Device device = store.devices.get(id);
            Store.Device owner = device != null && device.kind.equals("line") ? store.devices.get(device.parentId) : device;
            if (owner == null || (owner.ownerId != user.id && !owner.sharedWith.contains(user.id))) {
                return null;
            }
            return device;
        }
    }

    static boolean online(Store.Device device) {
        return !Boolean.FALSE.equals(device.props.get("online"));
    }

    static String version(Store.Device device) {
        return String.valueOf(device.props.getOrDefault("Version", "1.0.0"));
    }

    /** The device's quarter-hour readings of a day; a box's are its lines' summed. */
    static double[] readings(Store store, Store.Device device, LocalDate date) {
        double[] sum = new double[96];
        if (date.isAfter(LocalDate.now())) {
            return sum;
        }
        if (device.kind.equals("box")) {
            for (Store.Device line : store.lines(device.id)) {
                double[] day = readings(store, line, date);
                for (int i = 0; i < 96; i++) {
                    sum[i] += day[i];
                }
            }
            return sum;
        }
        Map<String, double[]> held = store.table("readings", HashMap::new);
        synchronized (held) {
            return held.computeIfAbsent(device.id + "/" + date, key -> {
                // More use by day than by night; three decimals, as a meter reports.
                Random random = new Random(device.id * 1000003L + date.toEpochDay());
                double[] day = new double[96];
                for (int i = 0; i < 96; i++) {
                    double load = i >= 28 && i < 92 ? 0.12 : 0.03;
                    day[i] = Math.round(load * (0.2 + random.nextDouble()) * 1000) / 1000.0;
                }
                return day;
            });
        }
    }

    /** Energy from one day to another, both included. */
    static double energy(Store store, Store.Device device, LocalDate from, LocalDate to) {
        double total = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (double v : readings(store, device, d)) {
                total += v;
            }
        }
        return total;
    }

    private static String kwh(double value) {
        return String.format(Locale.US, "%.3f", value);
    }

    /** Two decimals, half up, of a sum of three-decimal readings (first to whole thousandths). */
    private static double round(double value) {
        return Math.round(Math.round(value * 1000) / 10.0) / 100.0;
    }
}
