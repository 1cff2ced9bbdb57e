/*
 * Offers two ways to add a device, each opened as a child activity with request code 110. When
 * that child finishes with result code 110, this screen closes too, returning the user past both.
 * The back button closes it with a fade animation.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;

public class AddDeviceActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddevice);
        ButterKnife.bind(this);

        title.setText(R.string.add_device);
        // Runs after bind so ChangeThemeUtil gets the bound title-bar views rather than nulls.
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

    }

    @OnClick({R.id.back, R.id.adddevice_scan, R.id.adddevice_wifi})
    public void onViewClicked(View view) {
        // One handler serves all three clickable views, choosing the action by the clicked view's
        // ID.
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.adddevice_scan:
                // Both children share request code 110, so onActivityResult cannot tell which one
                // returned and treats them alike.
                startActivityForResult(new Intent(this, ScanAddActivity.class), 110);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.adddevice_wifi:
                startActivityForResult(new Intent(this, EspTouchActivity.class), 110);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode ---> " + requestCode);
        LogUtils.i("resultCode ---> " + resultCode);
        // Both codes must be 110; a child that is cancelled or returns any other code leaves this
        // screen open.
        if (requestCode == 110 && resultCode == 110) {
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
    }
}
