// Stand-in for ESPTouch's IEsptouchResult (library not served): the outcome of one provisioning
// run, as EsptouchTask's stand-in reports it.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isSuc();

    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}
