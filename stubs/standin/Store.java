// Server stand-in (the app's cloud server is not rebuilt): its in-memory database.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cloud server's database: what the server stand-in holds in memory. Users with
 * their tokens, and every device (box, its lines, socket, gas sensor) with an owner and a free map
 * of properties that the routes read and write.
 */
public class Store {

    /** One account. */
    public static class User {
        public int id;
        public String mobile;
        public String passwordMd5;
        public String nickName;
        public String token;
        public String wxOpenId;
        public boolean startGesture;
        public String gesturePwd = "";
        public final List<Integer> friends = new ArrayList<>();
    }

    /** A box, a line of a box, a socket or a gas sensor. */
    public static class Device {
        public int id;
        public int ownerId;
        /** "box", "line", "socket" or "gas". */
        public String kind;
        /** For a line, the id of its box. */
        public int parentId;
        public String name;
        public String mac;
        public boolean on;
        public final Map<String, Object> props = new LinkedHashMap<>();
        /** Ids of the users this device is shared with. */
        public final List<Integer> sharedWith = new ArrayList<>();
    }

    private final AtomicInteger ids = new AtomicInteger(100);
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Device> devices = new LinkedHashMap<>();
    /** Other state of the routes, by a name each route picks. */
    public final Map<String, Object> tables = new LinkedHashMap<>();

    public int nextId() {
        return ids.incrementAndGet();
    }

    public synchronized User addUser(String mobile, String passwordMd5) {
        User user = new User();
        user.id = nextId();
        user.mobile = mobile;
        user.passwordMd5 = passwordMd5;
        user.nickName = mobile;
        users.put(user.id, user);
        return user;
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public synchronized Device addDevice(int ownerId, String kind, int parentId, String name) {
        Device device = new Device();
        device.id = nextId();
        device.ownerId = ownerId;
        device.kind = kind;
        device.parentId = parentId;
        device.name = name;
        devices.put(device.id, device);
        return device;
    }

    /** A box with its lines, named "NAME line 1" and on. */
    public synchronized Device addBox(int ownerId, String name, String mac, int lines) {
        Device box = addDevice(ownerId, "box", 0, name);
        box.mac = mac;
        box.on = true;
        for (int i = 1; i <= lines; i++) {
            addDevice(ownerId, "line", box.id, name + " line " + i).on = true;
        }
        return box;
    }

    public synchronized List<Device> devices(int ownerId, String kind) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.ownerId == ownerId && device.kind.equals(kind)) {
                list.add(device);
            }
        }
        return list;
    }

    public synchronized List<Device> lines(int boxId) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.kind.equals("line") && device.parentId == boxId) {
                list.add(device);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T table(String name, java.util.function.Supplier<T> create) {
        return (T) tables.computeIfAbsent(name, k -> create.get());
    }
}
