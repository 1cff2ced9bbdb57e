/*
 * Reports whether the device has an active, available network. When it does not, it shows a
 * two-second error tip with the neterror string over the given activity and returns false.
 */
package com.zenrolio.wisdombox.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.zenrolio.wisdombox.R;

public class NetWorkUtil {

    public static boolean isNetWorkAvailable(Activity context, View view){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            ToastUtil.showErrorDialogL((Activity) context,view,  context.getResources().getString(R.string.neterror));
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and that counts as
            // unavailable.
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }else{
                ToastUtil.showErrorDialogL((Activity) context,view,  context.getResources().getString(R.string.neterror));
                return false;
            }
        }
    }


}
