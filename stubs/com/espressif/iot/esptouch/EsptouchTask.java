// Stand-in for Espressif's ESPTouch EsptouchTask (library not served; the device side is a box on
// the LAN): instead of the SmartConfig air encoding it sends the Wi-Fi SSID, BSSID and password as
// one UDP datagram to the box (System property wisdombox.box, else the app's
// Constants.BROADCAST_IP) on PORT, resending each second, and takes each "BSSID,IP" text reply as
// a provisioned device. Format: /work/team/esptouch-protocol.md (README).
package com.espressif.iot.esptouch;

import android.content.Context;

import com.zenrolio.wisdombox.esptouch.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EsptouchTask implements IEsptouchTask {
    /** UDP port the box listens on for the Wi-Fi settings. */
    public static final int PORT = 18266;
    /** How long a run waits for answers. */
    public static final int TIMEOUT_MS = 6000;
    private static final int RESEND_MS = 1000;

    private final byte[] apSsid;
    private final byte[] apBssid;
    private final byte[] apPassword;
    private volatile boolean cancelled;
    private volatile DatagramSocket socket;
    private boolean broadcast = true;
    private IEsptouchListener listener;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid == null ? new byte[0] : apSsid;
        this.apBssid = apBssid == null ? new byte[0] : apBssid;
        this.apPassword = apPassword == null ? new byte[0] : apPassword;
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void interrupt() {
        cancelled = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    /** ssid bytes, '\n', BSSID as aa:bb:cc:dd:ee:ff, '\n', password bytes. */
    private byte[] settingsDatagram() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(apSsid, 0, apSsid.length);
        out.write('\n');
        byte[] bssid = bssidToString(apBssid).getBytes(StandardCharsets.US_ASCII);
        out.write(bssid, 0, bssid.length);
        out.write('\n');
        out.write(apPassword, 0, apPassword.length);
        return out.toByteArray();
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        Map<String, IEsptouchResult> found = new LinkedHashMap<>();
        String host = System.getProperty("wisdombox.box");
        if (host == null || host.isEmpty()) {
            host = Constants.BROADCAST_IP;
        }
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            if (cancelled) {
                return cancelledResult();
            }
            // The broadcast flag only turns SO_BROADCAST on or off for this socket, and the
            // datagram still goes to the same host either way, whereas the library's
            // setPackageBroadcast chooses between sending broadcast and multicast packets.
            s.setBroadcast(broadcast);
            byte[] data = settingsDatagram();
            DatagramPacket request = new DatagramPacket(data, data.length, InetAddress.getByName(host), PORT);
            long deadline = System.currentTimeMillis() + TIMEOUT_MS;
            long nextSend = 0;
            byte[] buffer = new byte[256];
            while (!cancelled && System.currentTimeMillis() < deadline
                    && (expectTaskResultCount <= 0 || found.size() < expectTaskResultCount)) {
                long now = System.currentTimeMillis();
                if (now >= nextSend) {
                    s.send(request);
                    nextSend = now + RESEND_MS;
                }
                s.setSoTimeout((int) Math.max(1, Math.min(nextSend, deadline) - now));
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                try {
                    s.receive(reply);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                IEsptouchResult result = parseReply(reply);
                if (result != null && !found.containsKey(result.getBssid())) {
                    found.put(result.getBssid(), result);
                    if (listener != null) {
                        listener.onEsptouchResultAdded(result);
                    }
                }
            }
        } catch (IOException e) {
            if (!cancelled) {
                // No socket could be used: reported like the library's port failure.
                return found.isEmpty() ? null : new ArrayList<>(found.values());
            }
        } finally {
            socket = null;
        }
        if (cancelled && found.isEmpty()) {
            return cancelledResult();
        }
        List<IEsptouchResult> results = new ArrayList<>(found.values());
        if (results.isEmpty()) {
            results.add(new EsptouchResult(false, null, null, false));
        }
        return results;
    }

    private static List<IEsptouchResult> cancelledResult() {
        List<IEsptouchResult> results = new ArrayList<>();
        results.add(new EsptouchResult(false, null, null, true));
        return results;
    }

    /** "BSSID,IP" -> a success result; the sender's address stands in for a missing IP. */
    private static IEsptouchResult parseReply(DatagramPacket reply) {
        String text = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8).trim();
        int comma = text.indexOf(',');
        String bssid = (comma < 0 ? text : text.substring(0, comma)).trim();
        if (bssid.isEmpty()) {
            return null;
        }
        InetAddress address = reply.getAddress();
        String ip = comma < 0 ? "" : text.substring(comma + 1).trim();
        if (!ip.isEmpty()) {
            try {
                address = InetAddress.getByName(ip);
            } catch (IOException e) {
                return null;
            }
        }
        return new EsptouchResult(true, bssid, address, false);
    }

    /** 6 bytes -> "aa:bb:cc:dd:ee:ff" (empty for any other length). */
    private static String bssidToString(byte[] bssid) {
        if (bssid == null || bssid.length != 6) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (byte b : bssid) {
            if (text.length() > 0) {
                text.append(':');
            }
            text.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return text.toString();
    }
}
