// Stand-in for ESPTouch's ByteUtil (library not served): the string-to-bytes helper the app calls.
package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

public class ByteUtil {
    /** The UTF-8 bytes of a string. */
    public static byte[] getBytesByString(String string) {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
