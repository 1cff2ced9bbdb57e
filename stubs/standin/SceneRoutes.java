// Server stand-in (the app's cloud server is not rebuilt): its scene, friend and sharing routes.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Server stand-in routes of scenes (rooms), friends and sharing. A scene (table "scenes") holds
 * lines and sockets of its owner; running it switches those that are online and not in manual mode
 * (device prop "autoflag" "1"). Friends are Store.User.friends; a device or scene shared with a
 * friend lists the friend's id in its sharedWith, at most MAX_SHARES each.
 */
public class SceneRoutes {

    static final int MAX_SHARES = 10;

    /** Device kinds as the share screens number them: 1 box, 3 socket, 4 gas sensor. */
    private static final List<String> TYPES = Arrays.asList("", "box", "line", "socket", "gas");

    /** One scene of a user. */
    public static class Scene {
        public int id;
        public int ownerId;
        public String name;
        public String iconUrl;
        /** Ids of its lines and sockets. */
        public final Set<Integer> devices = new LinkedHashSet<>();
        public final List<Integer> sharedWith = new ArrayList<>();
    }

    static void register(CloudServer cloud) {
        Store store = cloud.store;
        Map<Integer, Scene> scenes = store.table("scenes", LinkedHashMap::new);

        // The user's own scenes, then those friends share with them (type "share").
        cloud.route("GET", "/mobile/room/getAllRoom", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (String type : new String[]{"own", "share"}) {
                    for (Scene scene : scenes.values()) {
                        if (type.equals("own") ? scene.ownerId == user.id : scene.sharedWith.contains(user.id)) {
                            Map<String, Object> room = new LinkedHashMap<>();
                            room.put("id", scene.id);
                            room.put("name", scene.name);
                            room.put("iconUrl", scene.iconUrl);
                            list.add(Map.of("type", type, "room", room));
                        }
                    }
                }
            }
            return CloudServer.ok(list);
        });

        // The scene's lines (each after its box) and sockets with their state.
        cloud.route("GET", "/mobile/room/getAllDevice/{id}", call -> {
            Scene scene = scene(scenes, call.user(), call.intVar("id"), true);
            if (scene == null) {
                return CloudServer.fail(1, "场景不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            Set<Integer> boxes = new LinkedHashSet<>();
            synchronized (store) {
                for (int id : scene.devices) {
                    Store.Device device = store.devices.get(id);
                    if (device == null) {
                        continue;
                    }
                    Store.Device box = store.devices.get(device.parentId);
                    if (box != null && boxes.add(box.id)) {
                        list.add(row(box, 1, 0, true));
                    }
                    list.add(row(device, TYPES.indexOf(device.kind), device.parentId, box == null || BoxRoutes.online(box)));
                }
            }
            return CloudServer.ok(list);
        });

        cloud.route("GET", "/mobile/room/deleteRoom/{id}", call -> {
            synchronized (store) {
                Scene scene = scene(scenes, call.user(), call.intVar("id"), false);
                if (scene == null) {
                    return CloudServer.fail(1, "场景不存在");
                }
                scenes.remove(scene.id);
            }
            return CloudServer.ok(null);
        });

        // type "true" opens, "false" closes every online device of the scene that is not manual.
        cloud.route("POST", "/mobile/room/operation/{id}", call -> {
            Scene scene = scene(scenes, call.user(), call.intVar("id"), true);
            String type = call.param("type");
            if (scene == null) {
                return CloudServer.fail(1, "场景不存在");
            } else if (!type.equals("true") && !type.equals("false")) {
                return CloudServer.fail(1, "参数错误");
            }
            synchronized (store) {
                for (int id : scene.devices) {
                    Store.Device device = store.devices.get(id);
                    Store.Device box = device == null ? null : store.devices.get(device.parentId);
                    if (device != null && BoxRoutes.online(device) && (box == null || BoxRoutes.online(box))
                            && !"1".equals(String.valueOf(device.props.get("autoflag")))) {
                        device.on = type.equals("true");
                    }
                }
            }
            return CloudServer.ok(null);
        });

        // A new scene; data is its id.
        cloud.route("POST", "/mobile/room/add", call -> {
            Store.User user = call.user();
            String error = checkScene(call);
            if (error != null) {
                return CloudServer.fail(1, error);
            }
            Scene scene = new Scene();
            scene.id = store.nextId();
            scene.ownerId = user.id;
            scene.name = call.param("name").trim();
            scene.iconUrl = call.param("iconUrl");
            synchronized (store) {
                scenes.put(scene.id, scene);
            }
            return CloudServer.ok(scene.id);
        });

        cloud.route("POST", "/mobile/room/edit/{id}", call -> {
            Scene scene = scene(scenes, call.user(), call.intVar("id"), false);
            String error = scene == null ? "场景不存在" : checkScene(call);
            if (error != null) {
                return CloudServer.fail(1, error);
            }
            scene.name = call.param("name").trim();
            scene.iconUrl = call.param("iconUrl");
            return CloudServer.ok(null);
        });

        // Every box, line and socket of the user, to pick a scene's devices from.
        cloud.route("GET", "/mobile/room/getAllDeviceList", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Store.Device device : store.devices.values()) {
                    Store.Device owner = device.kind.equals("line") ? store.devices.get(device.parentId) : device;
                    int type = TYPES.indexOf(device.kind);
                    if (type <= 3 && owner != null && owner.ownerId == user.id) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", device.id);
                        row.put("name", device.name);
                        row.put("deviceType", type);
                        row.put("boxId", device.parentId);
                        list.add(row);
                    }
                }
            }
            return CloudServer.ok(list);
        });

        // devices: [{"deviceId":"5","deviceType":"2"},...]; lines and sockets join the scene, a
        // box (the header of lines already in it) adds nothing.
        cloud.route("POST", "/mobile/room/addDevices/{id}", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Scene scene = scene(scenes, user, call.intVar("id"), false);
                if (scene == null) {
                    return CloudServer.fail(1, "场景不存在");
                }
                List<Integer> add = new ArrayList<>();
                for (Map<?, ?> entry : devices(call)) {
                    Store.Device device = store.devices.get(Integer.parseInt(String.valueOf(entry.get("deviceId"))));
                    Store.Device owner = device != null && device.kind.equals("line") ? store.devices.get(device.parentId) : device;
                    if (owner == null || owner.ownerId != user.id) {
                        return CloudServer.fail(1, "设备不存在");
                    } else if (!device.kind.equals("box")) {
                        add.add(device.id);
                    }
                }
                scene.devices.addAll(add);
            }
            return CloudServer.ok(null);
        });

        // Removes the listed devices; a box (deviceType 1) takes all its lines with it.
        cloud.route("POST", "/mobile/room/deleteDevices/{id}", call -> {
            synchronized (store) {
                Scene scene = scene(scenes, call.user(), call.intVar("id"), false);
                if (scene == null) {
                    return CloudServer.fail(1, "场景不存在");
                }
                for (Map<?, ?> entry : devices(call)) {
                    int id = Integer.parseInt(String.valueOf(entry.get("deviceId")));
                    if ("1".equals(String.valueOf(entry.get("deviceType")))) {
                        for (Store.Device line : store.lines(id)) {
                            scene.devices.remove(line.id);
                        }
                    } else {
                        scene.devices.remove(id);
                    }
                }
            }
            return CloudServer.ok(null);
        });

        // The user's scenes with how many friends each is shared with.
        cloud.route("GET", "/mobile/room/getSelfShareRooms", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Scene scene : scenes.values()) {
                    if (scene.ownerId == user.id) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", scene.id);
                        row.put("name", scene.name);
                        row.put("iconUrl", scene.iconUrl);
                        row.put("count", scene.sharedWith.size());
                        row.put("maxCount", MAX_SHARES);
                        list.add(row);
                    }
                }
            }
            return CloudServer.ok(list);
        });

        cloud.route("GET", "/mobile/room/getShareRoomInfo/{id}", call -> {
            Scene scene = scene(scenes, call.user(), call.intVar("id"), false);
            return scene == null ? CloudServer.fail(1, "场景不存在") : shareUsers(scene.sharedWith);
        });

        // users: the comma-joined friend ids that the scene is shared with from now on.
        cloud.route("POST", "/mobile/room/batchShare/{id}", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Scene scene = scene(scenes, user, call.intVar("id"), false);
                return scene == null ? CloudServer.fail(1, "场景不存在") : share(user, call.param("users"), scene.sharedWith);
            }
        });

        // The user's boxes, sockets and gas sensors with how many friends each is shared with.
        cloud.route("GET", "/mobile/friend/getSelfShareDevices", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Store.Device device : store.devices.values()) {
                    int type = TYPES.indexOf(device.kind);
                    if (device.ownerId == user.id && type != 2) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("deviceId", device.id);
                        row.put("deviceName", device.name);
                        row.put("deviceType", String.valueOf(type));
                        row.put("count", device.sharedWith.size());
                        row.put("maxCount", MAX_SHARES);
                        list.add(row);
                    }
                }
            }
            return CloudServer.ok(list);
        });

        cloud.route("POST", "/mobile/friend/getShareDeviceInfo", call -> {
            Store.Device device = ownDevice(store, call.user(), call);
            return device == null ? CloudServer.fail(1, "设备不存在") : shareUsers(device.sharedWith);
        });

        cloud.route("POST", "/mobile/friend/batchShareDevice", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.Device device = ownDevice(store, user, call);
                return device == null ? CloudServer.fail(1, "设备不存在") : share(user, call.param("users"), device.sharedWith);
            }
        });

        cloud.route("GET", "/mobile/friend/getAll", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (int id : user.friends) {
                    list.add(Map.of("id", id, "mobile", store.users.get(id).mobile));
                }
            }
            return CloudServer.ok(list);
        });

        // The friend leaves the list, and nothing of the user stays shared with them.
        cloud.route("GET", "/mobile/friend/delete/{id}", call -> {
            Store.User user = call.user();
            Integer friend = call.intVar("id");
            synchronized (store) {
                if (!user.friends.remove(friend)) {
                    return CloudServer.fail(1, "好友不存在");
                }
                for (Store.Device device : store.devices.values()) {
                    if (device.ownerId == user.id) {
                        device.sharedWith.remove(friend);
                    }
                }
                for (Scene scene : scenes.values()) {
                    if (scene.ownerId == user.id) {
                        scene.sharedWith.remove(friend);
                    }
                }
            }
            return CloudServer.ok(null);
        });

        // A code to a registered user's phone, which they tell whoever adds them.
        cloud.route("GET", "/mobile/sendVerificationCodeSMS2friend", call -> {
            if (!call.param("phone").matches("1\\d{10}")) {
                return CloudServer.fail(1, "手机号格式不正确");
            } else if (store.userByMobile(call.param("phone")) == null) {
                return CloudServer.fail(1, "该用户未注册");
            }
            cloud.sendSms(call.param("phone"));
            return CloudServer.ok(null);
        });

        // Adds the user of that mobile with the code sent to them.
        cloud.route("POST", "/mobile/friend/add", call -> {
            Store.User user = call.user();
            Store.User friend = store.userByMobile(call.param("mobile"));
            if (friend == null) {
                return CloudServer.fail(1, "该用户未注册");
            } else if (friend.id == user.id) {
                return CloudServer.fail(1, "不能添加自己为好友");
            } else if (!cloud.checkSms(friend.mobile, call.param("code"))) {
                return CloudServer.fail(1, "验证码错误");
            }
            synchronized (store) {
                if (!user.friends.contains(friend.id)) {
                    user.friends.add(friend.id);
                }
            }
            return CloudServer.ok(null);
        });
    }

    /** The scene if the user owns it, or (with shared) it is shared with them. */
    private static Scene scene(Map<Integer, Scene> scenes, Store.User user, int id, boolean shared) {
        synchronized (scenes) {
            Scene scene = scenes.get(id);
            return scene != null && (scene.ownerId == user.id || shared && scene.sharedWith.contains(user.id)) ? scene : null;
        }
    }

    /** The refusal for a scene's name and icon code, or null. */
    private static String checkScene(CloudServer.Call call) {
        if (call.param("name").trim().isEmpty()) {
            return "场景名称不能为空";
        }
        return call.param("iconUrl").matches("[1-6]") ? null : "场景图标不正确";
    }

    /** A device or line row of a scene as the scene screens read it. */
    private static Map<String, Object> row(Store.Device device, int type, int boxId, boolean boxOnline) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", device.id);
        row.put("name", device.name);
        row.put("deviceType", type);
        row.put("boxId", boxId);
        row.put("onOffStatus", boxOnline && BoxRoutes.online(device) ? "ONLINE" : "OFFLINE");
        row.put("switchState", device.on ? "1" : "0");
        row.put("warning", String.valueOf(device.props.getOrDefault("warning", "正常")));
        row.put("autoflag", String.valueOf(device.props.getOrDefault("autoflag", "0")));
        return row;
    }

    private static List<Map<?, ?>> devices(CloudServer.Call call) {
        return Arrays.asList(CloudServer.GSON.fromJson(call.param("devices"), Map[].class));
    }

    /** The user's own box, socket or gas sensor named by deviceId and type (or deviceType). */
    private static Store.Device ownDevice(Store store, Store.User user, CloudServer.Call call) {
        String type = call.params.containsKey("type") ? call.param("type") : call.param("deviceType");
        synchronized (store) {
            Store.Device device = store.devices.get(call.intParam("deviceId"));
            return device != null && device.ownerId == user.id && type.equals(String.valueOf(TYPES.indexOf(device.kind))) ? device : null;
        }
    }

    private static Map<String, Object> shareUsers(List<Integer> ids) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (int id : ids) {
            users.add(Map.of("id", id));
        }
        return CloudServer.ok(Map.of("shareUsers", users));
    }

    /** Replaces the share list with the friends in users ("3,7,12" or ""). */
    private static Map<String, Object> share(Store.User user, String users, List<Integer> sharedWith) {
        List<Integer> ids = new ArrayList<>();
        for (String id : users.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Integer.valueOf(id.trim()));
            }
        }
        if (!user.friends.containsAll(ids)) {
            return CloudServer.fail(1, "只能分享给好友");
        } else if (ids.size() > MAX_SHARES) {
            return CloudServer.fail(1, "最多分享给" + MAX_SHARES + "位好友");
        }
        sharedWith.clear();
        sharedWith.addAll(ids);
        return CloudServer.ok(null);
    }
}
