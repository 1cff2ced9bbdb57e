/*
 * Sends hex-encoded commands as UDP datagrams to one fixed address and port, and receives one
 * reply per startListener call. Both directions share a single 512-byte buffer, so send and
 * startListener must not run at the same time. Received bytes go through a Message to myHandler,
 * which only logs them.
 */
package com.zenrolio.wisdombox.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.apkfuns.logutils.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.Arrays;

public class UdpUtil {

    private DatagramChannel channel;

    private InetAddress remoteIP; //发送目标IP
    private int remotePort;      //发送目标端口

    private ByteBuffer buf = ByteBuffer.allocate(512); //缓冲区

    /**
     * Uses the no-argument Handler constructor, so it is tied to the Looper of the thread that
     * builds UdpUtil, and that thread must have one.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = new Bundle();
            bundle = msg.getData();
            byte[] data = bundle.getByteArray("receive"); //发送过来的数据
            LogUtils.i("receive ---> " + Arrays.toString(data));
        }
    };

    public UdpUtil(InetAddress remoteIP, int remotePort) throws IOException {
        this.remoteIP = remoteIP;
        this.remotePort = remotePort;
        // 建立数据报通道，此操作不会创建会话的数据路
        this.channel = DatagramChannel.open();
    }

    /**
     * 发送数据
     */
    public void send(String str) {

        try {
            byte data[] = WriterUtil.hexTobytes(str);
            buf.clear();
            // A payload over 512 bytes makes put throw BufferOverflowException, which the
            // IOException catch does not handle.
            buf.put(data); //将数据放入缓冲区
            // flip sets the limit to the number of bytes written, so send transmits only those
            // bytes.
            buf.flip(); //将状态量设置未读模式
            channel.send(buf, new InetSocketAddress(remoteIP, remotePort));
        } catch (IOException e) {
            LogUtils.i("IOException 1 ---> " + e.getMessage());
        }
    }

    /**
     * 数据接收
     */
    public void startListener() {
        try {
            LogUtils.i("开始接收");
            // 清空缓存中内容，将状态量设置未写入模式
            buf.clear();
            // Blocks until a datagram arrives; any part beyond 512 bytes is silently dropped.
            channel.receive(buf);
            // 将状态量设置未读模式
            buf.flip();
            // After flip, the limit is the number of bytes received, so data holds exactly the
            // datagram.
            byte data[] = new byte[buf.limit()];
            buf.get(data);  //取出缓冲区数据

            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putByteArray("receive", data);
            message.setData(bundle);
            // Hands the bytes to myHandler, so the logging runs on its Looper thread rather than
            // on the receiving thread.
            myHandler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(e.getMessage());
        }
    }

    /**
     * Closing also wakes a thread blocked in startListener, which then logs the resulting
     * exception.
     */
    public void close() {
        try {
            if (null != channel) {
                this.channel.close();
            }
        } catch (IOException e) {
            LogUtils.i("IOException 1 ---> " + e.getMessage());
        }
    }

}
