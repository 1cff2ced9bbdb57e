// Stand-in for LogUtils (com.apkfuns.logutils.LogUtils, not served): writes to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

/**
 * Info logging of any objects, tagged with the calling class.
 */
public class LogUtils {

    private LogUtils() {
    }

    /** Logs the objects, separated by spaces; arrays print their elements. */
    public static void i(Object... objects) {
        StringBuilder sb = new StringBuilder();
        if (objects == null) {
            sb.append("null");
        } else {
            for (Object o : objects) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(o instanceof Object[] ? Arrays.deepToString((Object[]) o) : String.valueOf(o));
            }
        }
        Log.i(callerTag(), sb.toString());
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "LogUtils";
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
