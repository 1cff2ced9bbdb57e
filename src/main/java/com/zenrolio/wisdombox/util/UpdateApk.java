/*
 * Opens a URL with an ACTION_VIEW intent through an app chooser, or shows a long toast when
 * nothing on the device can handle it.
 */
package com.zenrolio.wisdombox.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;

public class UpdateApk {

    public static void openBrowser(Context activity, final String url) {
        LogUtils.i("url ---> " + url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // 当系统无浏览器时显示提示信息
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            LogUtils.i("suyan = " + intent.resolveActivity(activity.getPackageManager()).getClassName());
            // The chooser makes the user pick a browser every time instead of going straight to a
            // default handler.
            activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));// 设置让用户选择应用打开
        } else {
            Toast.makeText(activity, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
        }
    }
}
