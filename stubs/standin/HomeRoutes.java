// Server stand-in (the app's cloud server is not rebuilt): its home and "my" page routes.
package standin;

import com.zenrolio.wisdombox.BuildConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in routes of the home and "my" pages: the user's own devices and those shared with
 * them, sign-out, and the app version list. The newest version of each app id (the "uuid" the app
 * sends) is held in the table "appVersions"; "android_box" starts at this build's version.
 */
class HomeRoutes {

    /** Device kinds as the app numbers them in deviceType: 1 box, 3 socket, 4 gas sensor. */
    private static final List<String> TYPES = Arrays.asList("", "box", "", "socket", "gas");

    static void register(CloudServer cloud) {
        Store store = cloud.store;
        versions(cloud).putIfAbsent("android_box", BuildConfig.VERSION_NAME);

        // The user's own boxes, sockets and gas sensors with their state; code -1 when there are none.
        cloud.route("GET", "/mobile/getAllBox2", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = devices(store, device -> device.ownerId == user.id);
            // -1 (nothing to show) only when friends share nothing either: the app asks for the
            // shared devices only after a 0.
            boolean none = list.isEmpty() && devices(store, device -> device.sharedWith.contains(user.id)).isEmpty();
            return none ? CloudServer.fail(-1, "no devices") : CloudServer.ok(list);
        });
        // The devices that friends share with the user.
        cloud.route("GET", "/mobile/friend/getShareDevices", call -> {
            Store.User user = call.user();
            return CloudServer.ok(devices(store, device -> device.sharedWith.contains(user.id)));
        });
        // Ends the session: the token is no longer valid.
        cloud.route("GET", "/mobile/signOut", call -> {
            call.user().token = null;
            return CloudServer.ok(null);
        });
        // The newest version of the app named by uuid, with the address of its package.
        cloud.route("POST", "/mz/a/tob/tobAppVersion/listData", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String version = versions(cloud).get(call.param("uuid"));
            if (version != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("version", version);
                row.put("path", "http://" + call.header("Host") + "/download/apk/" + call.param("uuid") + "-" + version + ".apk");
                list.add(row);
            }
            return Map.of("list", list);
        });
    }

    /** The newest version of each app id. */
    static Map<String, String> versions(CloudServer cloud) {
        return cloud.store.table("appVersions", LinkedHashMap::new);
    }

    /** The boxes, sockets and gas sensors that pass the test, as the home grid reads them. */
    private static List<Map<String, Object>> devices(Store store, java.util.function.Predicate<Store.Device> test) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Device device : store.devices.values()) {
                int type = TYPES.indexOf(device.kind);
                if (type > 0 && test.test(device)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", device.id);
                    row.put("name", device.name);
                    row.put("switchState", device.on ? 1 : 0);
                    row.put("icon", String.valueOf(device.props.getOrDefault("iconUrl", "")));
                    row.put("onOffStatus", BoxRoutes.online(device) ? "ONLINE" : "OFFLINE");
                    row.put("type", type);
                    row.put("deviceType", type);
                    row.put("deviceName", device.mac);
                    list.add(row);
                }
            }
        }
        return list;
    }
}
