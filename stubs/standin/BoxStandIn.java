// Box stand-in (the box, socket or gas sensor on the LAN is a device, not rebuilt).
package standin;

import com.zenrolio.wisdombox.esptouch.Constants;
import com.zenrolio.wisdombox.util.CRC8Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the box (and socket / gas sensor) on the LAN: a UDP responder on one address of
 * this machine. On Constants.BROADCAST_SEND_PORT it answers the frames ProtocolBase builds (scan,
 * the box's device list, its secret, the Wi-Fi change) to the sender's address and port; on the
 * ESPTouch port it takes "SSID\nBSSID\npassword" and answers "MAC,IP". The device answering there
 * has a kind (5 box, 6 socket, 7 gas sensor), a MAC of its own, the Wi-Fi it was given and the
 * secret it was written; a box also has two meters behind it (its lines). Frames with a wrong CRC,
 * or for another MAC, get no answer. Run on its own: BoxStandIn [host] [kind].
 */
public class BoxStandIn {

    /** Port of the ESPTouch stand-in (EsptouchTask.PORT). */
    public static final int ESPTOUCH_PORT = 18266;
    private static final byte[] NO_MAC = new byte[6];
    private static final List<BoxStandIn> RUNNING = new CopyOnWriteArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The device plugged in at the address. */
    private static class Device {
        final int kind;
        final byte[] mac = newMac();
        /** Meters behind a box: address byte and MAC, 7 bytes each. */
        final byte[] meters;
        volatile String ssid;
        volatile String password;
        volatile String secret;

        Device(int kind) {
            this.kind = kind;
            meters = new byte[kind == 5 ? 14 : 0];
            for (int i = 0; i < meters.length; i += 7) {
                meters[i] = (byte) (i / 7 + 1);
                System.arraycopy(newMac(), 0, meters, i + 1, 6);
            }
        }
    }

    private final String host;
    private final DatagramSocket commands;
    private final DatagramSocket wifi;
    private volatile Device device = new Device(5);

    private BoxStandIn(String host) throws Exception {
        this.host = host;
        InetAddress address = InetAddress.getByName(host);
        commands = bind(new InetSocketAddress(address, Constants.BROADCAST_SEND_PORT));
        wifi = bind(new InetSocketAddress(address, ESPTOUCH_PORT));
    }

    /** Binds the port, waiting up to 2 minutes while another run on this machine holds it. */
    private static DatagramSocket bind(InetSocketAddress address) throws Exception {
        for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(500)) {
            try {
                return new DatagramSocket(address);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    /** Starts the responder on the given address of this machine, with a box plugged in. */
    public static BoxStandIn start(String host) throws Exception {
        BoxStandIn box = new BoxStandIn(host);
        box.serve(box.commands);
        box.serve(box.wifi);
        RUNNING.add(box);
        System.out.println("[box stand-in] " + host + " ports " + Constants.BROADCAST_SEND_PORT + ", "
                + ESPTOUCH_PORT + ": box " + box.mac());
        return box;
    }

    public void stop() {
        RUNNING.remove(this);
        commands.close();
        wifi.close();
    }

    /** Plugs a new device of this kind (5 box, 6 socket, 7 gas sensor) in at the address; returns its MAC. */
    public String plugIn(int kind) {
        device = new Device(kind);
        return mac();
    }

    /** Leaves nothing answering at the address. */
    public void unplug() {
        device = null;
    }

    /** The device's MAC as 12 uppercase hex digits. */
    public String mac() {
        return hex(device.mac);
    }

    public String ssid() {
        return device.ssid;
    }

    public String password() {
        return device.password;
    }

    public String secret() {
        return device.secret;
    }

    /**
     * Hands a Wi-Fi to the running device with this MAC (the server passing a change on to an
     * online device); false when none has it.
     */
    public static boolean joinWifi(String mac, String ssid, String password) {
        for (BoxStandIn box : RUNNING) {
            Device d = box.device;
            if (d != null && hex(d.mac).equalsIgnoreCase(mac.replace(":", ""))) {
                d.ssid = ssid;
                d.password = password;
                return true;
            }
        }
        return false;
    }

    private void serve(DatagramSocket socket) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                    byte[] reply = socket == wifi ? provision(data) : answer(data);
                    if (reply != null) {
                        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "box stand-in " + socket.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    /** ESPTouch: the device joins the Wi-Fi it is given and tells its MAC and address. */
    private byte[] provision(byte[] data) {
        Device d = device;
        String[] parts = new String(data, StandardCharsets.UTF_8).split("\n", 3);
        if (d == null || parts.length < 3 || parts[0].isEmpty()) {
            return null;
        }
        d.ssid = parts[0];
        d.password = parts[2];
        System.out.println("[box stand-in] " + hex(d.mac) + " joins Wi-Fi " + d.ssid);
        return (hex(d.mac).toLowerCase(Locale.ROOT) + "," + host).getBytes(StandardCharsets.US_ASCII);
    }

    /** The answer to one frame: FE dev src dst type cmd len(2) data crc EF; null for none. */
    private byte[] answer(byte[] f) {
        Device d = device;
        int n = f.length;
        if (d == null || n < 20 || f[0] != (byte) 0xFE || f[n - 1] != (byte) 0xEF || f[14] != 0x01
                || CRC8Util.calcCrc8(Arrays.copyOf(f, n - 2)) != f[n - 2]) {
            return null;
        }
        byte[] from = Arrays.copyOfRange(f, 2, 8);
        byte[] to = Arrays.copyOfRange(f, 8, 14);
        boolean toMe = Arrays.equals(to, d.mac);
        switch (f[15]) {
            case 0x01: // scan: any device answers with its kind and MAC
                return toMe || Arrays.equals(to, NO_MAC) ? frame(d, from, 0x01, d.mac) : null;
            case 0x06: // a box's device list: count, then the meters
                if (!toMe || d.kind != 5) {
                    return null;
                }
                byte[] list = new byte[1 + d.meters.length];
                list[0] = (byte) (d.meters.length / 7);
                System.arraycopy(d.meters, 0, list, 1, d.meters.length);
                return frame(d, from, 0x06, list);
            case 0x07: // the secret from the server, as ASCII data, for a device of this kind
                if (!toMe || f[1] != d.kind) {
                    return null;
                }
                d.secret = new String(f, 18, n - 20, StandardCharsets.US_ASCII);
                return frame(d, from, 0x07, new byte[0]);
            case 0x08: // Wi-Fi change: confirmed once the device holds a Wi-Fi from ESPTouch
                return Arrays.equals(to, NO_MAC) && d.ssid != null ? frame(d, from, 0x08, new byte[0]) : null;
            default:
                return null;
        }
    }

    private static byte[] frame(Device d, byte[] to, int cmd, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFE);
        out.write(d.kind);
        out.writeBytes(d.mac);
        out.writeBytes(to);
        out.write(0x01);
        out.write(cmd);
        out.write(data.length >> 8);
        out.write(data.length);
        out.writeBytes(data);
        out.write(CRC8Util.calcCrc8(out.toByteArray()));
        out.write(0xEF);
        return out.toByteArray();
    }

    /** A random MAC, never all zeros or the app's own 020000000000 / 111111111111. */
    private static byte[] newMac() {
        byte[] mac = new byte[6];
        do {
            RANDOM.nextBytes(mac);
        } while (Arrays.equals(mac, NO_MAC) || hex(mac).matches("020{10}|1{12}"));
        return mac;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return text.toString();
    }

    /** Runs the stand-in alone: BoxStandIn [host, default 127.0.0.1] [kind 5, 6 or 7, default 5]. */
    public static void main(String[] args) throws Exception {
        BoxStandIn box = start(args.length > 0 ? args[0] : "127.0.0.1");
        if (args.length > 1) {
            System.out.println("[box stand-in] device " + box.plugIn(Integer.parseInt(args[1])));
        }
        Thread.currentThread().join();
    }
}
