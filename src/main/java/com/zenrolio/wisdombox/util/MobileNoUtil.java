/*
 * Treats a string as a mobile number when it is non-null and exactly 11 characters long, whatever
 * those characters are.
 */
package com.zenrolio.wisdombox.util;

import android.text.TextUtils;

public class MobileNoUtil {

    public static boolean isMobileNO(String mobiles) {
        if (!TextUtils.isEmpty(mobiles) && mobiles.length() == 11) {
            return true;
        }else{
            return false;
        }
    }

}
