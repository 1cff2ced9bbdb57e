/*
 * Runs one process-wide UDP endpoint. getUdpBuild returns a single lazily created instance, and
 * startUDPSocket binds a socket to the receive port and starts a thread that hands each datagram
 * to the registered callback. sendMessage posts datagrams from a thread pool through the same
 * socket, so they leave from the receive port. stopUDPSocket closes the socket, which ends the
 * loop, and clears the callback, so setUdpReceiveCallback must be called again after a restart.
 */
package com.zenrolio.wisdombox.esptouch;

import com.apkfuns.logutils.LogUtils;
import com.zenrolio.wisdombox.util.WriterUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UDPReceived {
    private static final String TAG = "UDPReceived";
    private static UDPReceived udpBuild;
    private static String SOCKET_UDP_HOST;
    private static final int BUFFER_LENGTH = 1024;
    private DatagramSocket client;
    private DatagramPacket receivePacket;
    private byte[] receiveByte = new byte[BUFFER_LENGTH];
    private Thread clientThread;
    private boolean isThreadRunning = false;
    private static final int POOL_SIZE = 5; // 单个CPU线程池大小
    private ExecutorService mThreadPool;
    private OnUDPReceiveCallbackBlock udpReceiveCallback;
    /**
     * 建立Builder
     *
     * @param host（IP）
     * @return
     */
    public static UDPReceived getUdpBuild(String host) {
        // Runs on every call, not only the first, so the latest host (or the broadcast address for
        // null) becomes the target for all later sends.
        if (host == null) {
            SOCKET_UDP_HOST = Constants.BROADCAST_IP;
        } else {
            SOCKET_UDP_HOST = host;
        }
        if (udpBuild == null) {
            synchronized (UDPReceived.class) {
                if (udpBuild == null) {
                    udpBuild = new UDPReceived();
                }
            }
        }
        return udpBuild;
    }

    /**
     * The pool holds the processor count times POOL_SIZE threads; 4 cores give 20 send threads.
     */
    private UDPReceived() {
        // 创建定长线程池
        mThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * POOL_SIZE);
    }

    /***
     * 初始化UDP Socket
     */
    public void startUDPSocket() {
        // Returning early when a socket exists means repeated calls neither rebind the port nor
        // start a second receive thread.
        if (client != null) return;
        try {
            //初始化UDP Socket 创建一个DatagramSockect对象并指定监听的端口号
            client = new DatagramSocket(Constants.BROADCAST_RECEIVE_PORT);
            // stopUDPSocket nulls receivePacket, so a restart builds a new packet over the same
            // receiveByte buffer.
            if (receivePacket == null) {
                //创建一个UDP数据报，用于接收服务器端响应的数据
                receivePacket = new DatagramPacket(receiveByte, BUFFER_LENGTH);
            }
            startSocketThread();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    private void startSocketThread() {
        clientThread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("clientThread is running...");
                receiveMessage();
            }
        });
        isThreadRunning = true;// 默认启动 先设置true
        clientThread.start();
    }

    /**
     * 接收设备端发过来的消息
     */
    private void receiveMessage() {
        while (isThreadRunning) {
            if (client != null) {
                //接收服务器端响应的数据
                try {
                    // Blocks until a datagram arrives. Closing the socket in stopUDPSocket makes
                    // it throw, which is how the loop ends.
                    client.receive(receivePacket);
                } catch (IOException e) {
                    //UDP数据包接收失败
                    LogUtils.i("UDP数据包接收失败！线程停止");
                    // This can be the second stop after an outside call; its null checks let it
                    // run again without closing anything twice.
                    stopUDPSocket();
                    e.printStackTrace();
                    return;
                }
            }
            DatagramPacket packet = receivePacket;
            if (packet == null || packet.getLength() == 0) {
                LogUtils.i("无法接收UDP数据或者接收到的UDP数据为空");
                continue;
            }
            //读取16进制数据
            LogUtils.i(WriterUtil.byteArrToHex(packet.getData()) + " from " + (packet.getAddress().getHostAddress() + ":" + packet.getPort()));
            // Read into a local so a concurrent removeCallback cannot null it between the check
            // and the call. The callback gets the shared packet, whose buffer the next receive
            // overwrites, so it must copy getData() up to getLength() before returning.
            OnUDPReceiveCallbackBlock callback = udpReceiveCallback;
            if (callback != null) {
                callback.OnParserComplete(packet, packet.getAddress().getHostAddress());
            }
            // 重置接收长度，以便接收下一个数据包
            packet.setLength(BUFFER_LENGTH);
        }
    }

    /***
     * 退出
     */
    public void stopUDPSocket() {
        isThreadRunning = false;
        receivePacket = null;
        if (clientThread != null) {
            clientThread.interrupt();
        }
        if (client != null) {
            client.close();
            client = null;
        }
        removeCallback();
    }

    /***
     * 发送命令
     *
     * @param message 命令
     */
    public void sendMessage(final byte[] message) {
        // Starting the socket lazily also starts the receive thread, so the first send begins
        // listening too.
        if (client == null) {
            startUDPSocket();
        }

        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //使用InetAddress(Inet4Address).getByName把IP地址转换为网络地址
                    InetAddress serverAddress = InetAddress.getByName(SOCKET_UDP_HOST);
                    //创建Socket并使用指定的端口号和IP地址把数据包发送到网络上
                    DatagramPacket sendPacket = new DatagramPacket(message, message.length, serverAddress, Constants.BROADCAST_SEND_PORT);
                    LogUtils.i("message ---> " + WriterUtil.byteArrToHex(message));
                    // Checked inside the task because stopUDPSocket may have closed and nulled the
                    // socket before the pool ran it; the message is then dropped without an error.
                    if (client != null) {
                        client.send(sendPacket);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setUdpReceiveCallback(OnUDPReceiveCallbackBlock udpReceiveCallback) {
        this.udpReceiveCallback = udpReceiveCallback;
    }

    public void removeCallback() {
        this.udpReceiveCallback = null;
    }

    public interface OnUDPReceiveCallbackBlock {
        void OnParserComplete(DatagramPacket receivePacket, String ipStr);
    }
}
