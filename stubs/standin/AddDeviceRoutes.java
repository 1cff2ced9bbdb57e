// Server stand-in (the app's cloud server is not rebuilt): its routes for adding devices.
package standin;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in routes for adding a device and moving it to another Wi-Fi. Adding binds the
 * device's MAC to the token's user as a Store device (a box with one line per meter behind it, a
 * socket or a gas sensor) with a secret made up here (props "deviceSecret"), which the app then
 * writes to the device. A MAC bound to another user is refused; the same user adding it again gets
 * its secret again.
 */
class AddDeviceRoutes {

    /** Device kinds as the app numbers them in deviceType: 1 box, 3 socket, 4 gas sensor. */
    private static final List<String> TYPES = Arrays.asList("", "box", "", "socket", "gas");
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(CloudServer cloud) {
        Store store = cloud.store;

        // A box found on the LAN: data = its meters (address byte + MAC, 14 hex digits each) and,
        // last, "00" + the box's MAC, joined by ",". Answers the box's secret.
        cloud.route("POST", "/mobile/addBox2New", call -> {
            Store.User user = call.user();
            String[] entries = call.param("data").toUpperCase().split(",");
            String last = entries[entries.length - 1];
            for (String entry : entries) {
                if (!entry.matches("[0-9A-F]{14}")) {
                    return CloudServer.fail(1, "java.lang.Exception: bad device list");
                }
            }
            if (!last.startsWith("00")) {
                return CloudServer.fail(1, "java.lang.Exception: bad device list");
            }
            synchronized (store) {
                Store.Device box = find(store, last.substring(2));
                if (box == null) {
                    box = store.addBox(user.id, "Box " + last.substring(10), last.substring(2), entries.length - 1);
                    List<Store.Device> lines = store.lines(box.id);
                    for (int i = 0; i < lines.size(); i++) {
                        lines.get(i).mac = entries[i].substring(2);
                        lines.get(i).props.put("address", entries[i].substring(0, 2));
                    }
                }
                return box.ownerId == user.id ? CloudServer.ok(secret(box)) : taken();
            }
        });
        // A socket or gas sensor found on the LAN, by its MAC. Answers {deviceSecret}.
        cloud.route("GET", "/mobile/socketDevice/add/{mac}", call -> add(store, call, "socket", "Socket "));
        cloud.route("GET", "/mobile/gasSensor/add/{mac}", call -> add(store, call, "gas", "Gas sensor "));
        // A box that reaches the server on its own (QR code starting with 5), bound by its MAC alone.
        cloud.route("POST", "/mobile/box/bindNbBox", call -> {
            Store.User user = call.user();
            String mac = call.param("mac").toUpperCase();
            if (!mac.matches("[0-9A-F]{12}")) {
                return CloudServer.fail(1, "java.lang.Exception: bad MAC");
            }
            synchronized (store) {
                Store.Device box = find(store, mac);
                if (box == null) {
                    box = store.addBox(user.id, "Box " + mac.substring(8), mac, 0);
                }
                return box.ownerId == user.id ? CloudServer.ok(null) : taken();
            }
        });
        // The user's online device moves to the Wi-Fi given: the server keeps it and passes it on
        // to the device (the box stand-in holding that MAC).
        cloud.route("POST", "/mobile/device/changeWifi", call -> {
            Store.User user = call.user();
            Store.Device device = store.devices.get(call.intParam("deviceId"));
            if (device == null || device.ownerId != user.id || TYPES.indexOf(device.kind) != call.intParam("deviceType")) {
                return CloudServer.fail(1, "no such device");
            }
            if (!BoxRoutes.online(device)) {
                return CloudServer.fail(2, "the device is offline");
            }
            if (call.param("ssid").isEmpty() || call.param("password").length() < 8) {
                return CloudServer.fail(3, "bad Wi-Fi name or password");
            }
            device.props.put("ssid", call.param("ssid"));
            BoxStandIn.joinWifi(String.valueOf(device.mac), call.param("ssid"), call.param("password"));
            return CloudServer.ok(null);
        });
    }

    private static Map<String, Object> add(Store store, CloudServer.Call call, String kind, String name) {
        Store.User user = call.user();
        String mac = call.var("mac").toUpperCase();
        if (!mac.matches("[0-9A-F]{12}")) {
            return CloudServer.fail(1, "bad MAC");
        }
        synchronized (store) {
            Store.Device device = find(store, mac);
            if (device == null) {
                device = store.addDevice(user.id, kind, 0, name + mac.substring(8));
                device.mac = mac;
                device.on = true;
            }
            return device.ownerId == user.id ? CloudServer.ok(Map.of("deviceSecret", secret(device))) : taken();
        }
    }

    /** The box, socket or gas sensor with this MAC, or null. */
    private static Store.Device find(Store store, String mac) {
        for (Store.Device device : store.devices.values()) {
            if (!device.kind.equals("line") && mac.equalsIgnoreCase(String.valueOf(device.mac).replace(":", ""))) {
                return device;
            }
        }
        return null;
    }

    /** The device's secret, made up on first use. */
    private static String secret(Store.Device device) {
        return (String) device.props.computeIfAbsent("deviceSecret",
                k -> String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong()));
    }

    private static Map<String, Object> taken() {
        return CloudServer.fail(4, "java.lang.Exception: the device is bound to another account");
    }
}
