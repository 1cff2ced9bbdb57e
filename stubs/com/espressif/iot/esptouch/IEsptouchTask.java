// Stand-in for ESPTouch's IEsptouchTask (library not served): the members the app calls.
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {
    void setPackageBroadcast(boolean broadcast);

    void setEsptouchListener(IEsptouchListener listener);

    /** Runs the task and returns the devices that answered (count <= 0: all within the time). */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();

}
