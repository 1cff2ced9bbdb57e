// Stand-in for ESPTouch's IEsptouchListener (library not served): told of each device that
// answers while EsptouchTask runs.
package com.espressif.iot.esptouch;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
