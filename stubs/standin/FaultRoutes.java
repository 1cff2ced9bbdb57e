// Server stand-in (the app's cloud server is not rebuilt): its fault-message and gas routes.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Server stand-in routes for fault messages (/mobile/message/*) and gas sensors
 * (/mobile/gasSensor/*, /mobile/getAllBoxForBindingGas). A fault or gas alarm that a device
 * reports is held as a Message in the table "messages"; a gas alarm's id is a message id. A gas
 * sensor is a Store device of kind "gas": props "level" (tenths of % LEL), "history" (its readings),
 * "bound" (ids of the boxes and sockets it is bound to), "version" and "version_last".
 */
public class FaultRoutes {

    /** One fault message about one device. */
    public static class Message {
        public int id;
        public int deviceId;
        public String title;
        public String content;
        public long createTime;
        /** 1 unconfirmed, 2 confirmed as no fault, 3 confirmed as fault. */
        public int status = 1;
        public boolean readed;
        /** For a gas alarm, the level in tenths of % LEL. */
        public double value;
    }

    /** Device types as the app numbers them: 1 box, 3 socket, 4 gas sensor. */
    private static final List<String> TYPES = Arrays.asList("", "box", "", "socket", "gas");

    /** A fault that the device reports, as it reaches the server: a new unconfirmed message. */
    public static Message report(CloudServer cloud, Store.Device device, String title, String content, double value) {
        synchronized (cloud.store) {
            Message message = new Message();
            message.id = cloud.store.nextId();
            message.deviceId = device.id;
            message.title = title;
            message.content = content;
            message.value = value;
            message.createTime = System.currentTimeMillis();
            messages(cloud).add(message);
            return message;
        }
    }

    /** A reading that a gas sensor reports: its level now, kept in its history. */
    @SuppressWarnings("unchecked")
    public static void measure(CloudServer cloud, Store.Device gas, int level) {
        synchronized (cloud.store) {
            Map<String, String> reading = new LinkedHashMap<>();
            reading.put("time", String.valueOf(System.currentTimeMillis()));
            reading.put("value", String.valueOf(level));
            ((List<Object>) gas.props.computeIfAbsent("history", k -> new ArrayList<>())).add(0, reading);
            gas.props.put("level", String.valueOf(level));
        }
    }

    static List<Message> messages(CloudServer cloud) {
        return cloud.store.table("messages", ArrayList::new);
    }

    static void register(CloudServer cloud) {
        // The home screen's marquee: the unconfirmed messages of the user's own and shared devices.
        cloud.route("GET", "/mobile/message/get", call -> {
            Store.User user = call.user();
            synchronized (cloud.store) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Message message : messages(cloud)) {
                    Store.Device device = cloud.store.devices.get(message.deviceId);
                    if (message.status == 1 && sees(user, device)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("boxId", device.id);
                        row.put("title", device.name);
                        row.put("deviceType", String.valueOf(TYPES.indexOf(device.kind)));
                        row.put("content", message.content);
                        row.put("share", device.ownerId != user.id);
                        list.add(row);
                    }
                }
                return CloudServer.ok(list);
            }
        });
        // One page of a device's messages, newest first: the user's own device, or a shared one.
        cloud.route("POST", "/mobile/message/get", call -> page(cloud, call, false));
        cloud.route("POST", "/mobile/message/getShare", call -> page(cloud, call, true));
        cloud.route("GET", "/mobile/message/read/{id}", call -> change(cloud, call, m -> m.readed = true));
        cloud.route("GET", "/mobile/message/delete/{id}", call -> change(cloud, call, m -> messages(cloud).remove(m)));
        cloud.route("POST", "/mobile/message/confirm/{id}", call -> {
            String status = call.param("status");
            if (!status.equals("2") && !status.equals("3")) {
                call.user();
                return CloudServer.fail(2, "status must be 2 or 3");
            }
            return change(cloud, call, m -> m.status = Integer.parseInt(status));
        });

        cloud.route("GET", "/mobile/gasSensor/getInfo/{id}", call -> {
            Store.User user = call.user();
            synchronized (cloud.store) {
                Store.Device gas = cloud.store.devices.get(call.intVar("id"));
                if (!sees(user, gas) || !gas.kind.equals("gas")) {
                    return CloudServer.fail(1, "no such gas sensor");
                }
                List<Map<String, Object>> alarms = new ArrayList<>();
                for (Message message : messages(cloud)) {
                    if (message.deviceId == gas.id) {
                        Map<String, Object> alarm = new LinkedHashMap<>();
                        alarm.put("id", message.id);
                        alarm.put("name", message.content);
                        alarm.put("time", String.valueOf(message.createTime));
                        alarm.put("value", message.value);
                        alarm.put("status", message.status);
                        alarms.add(0, alarm);
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("Gas_Level", gas.props.getOrDefault("level", ""));
                data.put("switchState", gas.on ? "1" : "0");
                data.put("version", gas.props.getOrDefault("version", ""));
                data.put("version_last", gas.props.getOrDefault("version_last", ""));
                data.put("history", gas.props.getOrDefault("history", new ArrayList<>()));
                data.put("alarm", alarms);
                return CloudServer.ok(data);
            }
        });
        // The user's own boxes and sockets, which a gas sensor can be bound to.
        cloud.route("GET", "/mobile/getAllBoxForBindingGas", call -> {
            Store.User user = call.user();
            synchronized (cloud.store) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.Device device : cloud.store.devices.values()) {
                    if (device.ownerId == user.id && (device.kind.equals("box") || device.kind.equals("socket"))) {
                        list.add(brief(device));
                    }
                }
                return CloudServer.ok(list);
            }
        });
        cloud.route("GET", "/mobile/gasSensor/getBind/{id}", call -> gas(cloud, call, call.intVar("id"), gas -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Integer id : bound(gas)) {
                Store.Device device = cloud.store.devices.get(id);
                if (device != null) {
                    list.add(brief(device));
                }
            }
            return CloudServer.ok(list);
        }));
        // Replaces the whole set of devices bound to the sensor; each must be the user's own.
        cloud.route("POST", "/mobile/gasSensor/bindBox/{id}", call -> gas(cloud, call, call.intVar("id"), gas -> {
            List<Integer> ids = new ArrayList<>();
            for (String kind : new String[]{"box", "socket"}) {
                for (String id : call.param(kind + "Ids").split(",")) {
                    if (id.trim().isEmpty()) {
                        continue;
                    }
                    Store.Device device = cloud.store.devices.get(Integer.parseInt(id.trim()));
                    if (device == null || device.ownerId != gas.ownerId || !device.kind.equals(kind)) {
                        return CloudServer.fail(3, "no such " + kind + ": " + id);
                    }
                    ids.add(device.id);
                }
            }
            gas.props.put("bound", ids);
            return CloudServer.ok(null);
        }));
        cloud.route("GET", "/mobile/gasSensor/unBind/{id}", call -> gas(cloud, call, call.intVar("id"), gas -> {
            cloud.store.devices.remove(gas.id);
            messages(cloud).removeIf(m -> m.deviceId == gas.id);
            return CloudServer.ok(null);
        }));
        cloud.route("POST", "/mobile/gasSensor/update", call -> {
            String name = call.param("name").trim();
            return gas(cloud, call, call.intParam("id"), gas -> {
                if (name.isEmpty()) {
                    return CloudServer.fail(4, "the name is empty");
                }
                gas.name = name;
                return CloudServer.ok(null);
            });
        });
    }

    private static boolean sees(Store.User user, Store.Device device) {
        return device != null && (device.ownerId == user.id || device.sharedWith.contains(user.id));
    }

    private static Map<String, Object> brief(Store.Device device) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", device.id);
        row.put("name", device.name);
        row.put("deviceType", TYPES.indexOf(device.kind));
        return row;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> bound(Store.Device gas) {
        return (List<Integer>) gas.props.getOrDefault("bound", new ArrayList<Integer>());
    }

    private static Object page(CloudServer cloud, CloudServer.Call call, boolean share) {
        Store.User user = call.user();
        synchronized (cloud.store) {
            Store.Device device = cloud.store.devices.get(call.intParam("id"));
            if (device == null || (share ? !device.sharedWith.contains(user.id) : device.ownerId != user.id)) {
                return CloudServer.fail(1, "no such device");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Message message : messages(cloud)) {
                if (message.deviceId == device.id) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", message.id);
                    row.put("title", message.title);
                    row.put("content", message.content);
                    row.put("messageparam", CloudServer.GSON.toJson(Map.of("deviceName", device.name)));
                    row.put("createTime", message.createTime);
                    row.put("status", message.status);
                    row.put("isReaded", message.readed);
                    rows.add(0, row);
                }
            }
            int size = call.intParam("pageSize");
            int from = Math.min(rows.size(), call.intParam("pageIndex") * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
            return CloudServer.ok(data);
        }
    }

    /** Changes the message named in the path, when it is about a device the user owns or shares. */
    private static Object change(CloudServer cloud, CloudServer.Call call, Consumer<Message> change) {
        Store.User user = call.user();
        synchronized (cloud.store) {
            for (Message message : messages(cloud)) {
                if (message.id == call.intVar("id") && sees(user, cloud.store.devices.get(message.deviceId))) {
                    change.accept(message);
                    return CloudServer.ok(null);
                }
            }
            return CloudServer.fail(1, "no such message");
        }
    }

    /** Runs the job on the user's own gas sensor with this id. */
    private static Object gas(CloudServer cloud, CloudServer.Call call, int id, Function<Store.Device, Object> job) {
        Store.User user = call.user();
        synchronized (cloud.store) {
            Store.Device gas = cloud.store.devices.get(id);
            if (gas == null || gas.ownerId != user.id || !gas.kind.equals("gas")) {
                return CloudServer.fail(1, "no such gas sensor");
            }
            return job.apply(gas);
        }
    }
}
