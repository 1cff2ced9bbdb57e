/*
 * Holds the UDP receive port, send port and default broadcast address used by UDPReceived.
 */
package com.zenrolio.wisdombox.esptouch;

public class Constants {
    public static int BROADCAST_RECEIVE_PORT = 32185;
    public static int BROADCAST_SEND_PORT = 32186;
    public static String BROADCAST_IP = "255.255.255.255";
}
