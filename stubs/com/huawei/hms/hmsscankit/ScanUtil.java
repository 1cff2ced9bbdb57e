// Stand-in for HMS Scan Kit's ScanUtil (library not served; the camera scanner is a device):
// startScan opens ScanStandInActivity, where the code's text is typed, and the result comes back
// to onActivityResult as an HmsScan in the RESULT extra.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    /** Intent extra that holds the HmsScan result. */
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanStandInActivity.class);
        intent.putExtra(ScanStandInActivity.EXTRA_SCAN_TYPE, options == null ? 0 : options.mode);
        activity.startActivityForResult(intent, requestCode);
        return SUCCESS;
    }
}
