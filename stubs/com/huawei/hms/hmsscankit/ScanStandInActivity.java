// Stand-in for HMS Scan Kit's camera scan screen (a device; library not served): the code's text
// is typed into a field, and OK returns it as the scanned HmsScan (ScanUtil.RESULT). The
// manifest lists this activity.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanStandInActivity extends Activity {
    static final String EXTRA_SCAN_TYPE = "scanType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("Code");
        code.setSingleLine(true);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(ScanUtil.RESULT, new HmsScan(code.getText().toString(),
                        getIntent().getIntExtra(EXTRA_SCAN_TYPE, HmsScan.QRCODE_SCAN_TYPE)));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(code);
        layout.addView(ok);
        setContentView(layout);
    }
}
