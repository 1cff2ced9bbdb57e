/*
 * Asks the user whether the device named in the launching intent showed an error, and moves to the
 * next setup screen only while the phone is on WiFi. onCreate reads id, type and name from the
 * intent, themes the title bar and controls, and registers netReceiver. netReceiver keeps isWiFi
 * current from connectivity broadcasts until onDestroy unregisters it. Pressing change_next checks
 * that a radio option is chosen and that isWiFi is true, then starts CanLinkActivity or
 * CannotLinkActivity with request code 110. When that child returns result 110, this screen closes
 * as well.
 */
package com.zenrolio.wisdombox.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class ChangeWifiActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.changewifi_noerror)
    RadioButton changewifiNoerror;
    @BindView(R.id.changewifi_overerror)
    RadioButton changewifiOvererror;
    @BindView(R.id.change_next)
    TextView changeNext;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.back)
    ImageButton back;
    /**
     * The launching intent, kept so its extras can be read in onCreate.
     */
    private Intent changeWiFiIntent;
    /**
     * deviceType and id fall back to 0 when the extras are absent. They are only logged and
     * forwarded to CanLinkActivity.
     */
    private int deviceType;
    private int id;
    /**
     * Starts false, so until a connectivity broadcast reports WiFi, pressing next shows the
     * no-WiFi dialog.
     */
    private boolean isWiFi = false;
    @BindView(R.id.changewifi_name)
    TextView changewifiName;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changewifi);
        ButterKnife.bind(this);
        // The title bar is themed before its text is set, so the text keeps the colour chosen for
        // the active theme.
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.change_wifi);
        changeWiFiIntent = getIntent();
        id = changeWiFiIntent.getIntExtra("id", 0);
        deviceType = changeWiFiIntent.getIntExtra("type", 0);
        String name = changeWiFiIntent.getStringExtra("name");
        changewifiName.setText(name);
        LogUtils.i("deviceType ---> " + deviceType);
        // The receiver is registered before the user can press next, and onDestroy unregisters it.
        initReceiver();
        initTheme();
    }

    /**
     * theme is not declared in this class, so this reads the inherited value. Theme 1, theme 2 and
     * any other value each get their own next-button background and radio drawable, matching the
     * three cases used by the theme screen.
     */
    private void initTheme() {
        if (1 == theme) {
            changeNext.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
            Drawable drawableNoerror = ContextCompat.getDrawable(this, R.drawable.theme1_radio_selector);
            // setCompoundDrawables draws a drawable within its current bounds, so the bounds are
            // set to its minimum size first. Without this the radio icon would have empty bounds
            // and not appear.
            drawableNoerror.setBounds(0, 0, drawableNoerror.getMinimumWidth(), drawableNoerror.getMinimumHeight());
            changewifiNoerror.setCompoundDrawables(drawableNoerror, null, null, null);
            // A separate getDrawable call gives the second button its own Drawable object, so the
            // two buttons do not share bounds or checked-state drawing.
            Drawable drawableOvererror = ContextCompat.getDrawable(this, R.drawable.theme1_radio_selector);
            drawableOvererror.setBounds(0, 0, drawableOvererror.getMinimumWidth(), drawableOvererror.getMinimumHeight());
            changewifiOvererror.setCompoundDrawables(drawableOvererror, null, null, null);
        } else if (2 == theme) {
            changeNext.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
            Drawable drawableNoerror = ContextCompat.getDrawable(this, R.drawable.theme2_radio_selector);
            drawableNoerror.setBounds(0, 0, drawableNoerror.getMinimumWidth(), drawableNoerror.getMinimumHeight());
            changewifiNoerror.setCompoundDrawables(drawableNoerror, null, null, null);
            Drawable drawableOvererror = ContextCompat.getDrawable(this, R.drawable.theme2_radio_selector);
            drawableOvererror.setBounds(0, 0, drawableOvererror.getMinimumWidth(), drawableOvererror.getMinimumHeight());
            changewifiOvererror.setCompoundDrawables(drawableOvererror, null, null, null);
        } else {
            changeNext.setBackgroundResource(R.drawable.sharp_corner_round);
            Drawable drawableNoerror = ContextCompat.getDrawable(this, R.drawable.theme_radio_selector);
            drawableNoerror.setBounds(0, 0, drawableNoerror.getMinimumWidth(), drawableNoerror.getMinimumHeight());
            changewifiNoerror.setCompoundDrawables(drawableNoerror, null, null, null);
            Drawable drawableOvererror = ContextCompat.getDrawable(this, R.drawable.theme_radio_selector);
            drawableOvererror.setBounds(0, 0, drawableOvererror.getMinimumWidth(), drawableOvererror.getMinimumHeight());
            changewifiOvererror.setCompoundDrawables(drawableOvererror, null, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check, together with clearing the field, keeps unregisterReceiver from running
        // twice for the same receiver.
        if (null != netReceiver) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * Several ethernet and WiFi actions are registered for this receiver, but only
     * CONNECTIVITY_ACTION is examined. The other broadcasts arrive and are ignored.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // No active network, or one that reports itself unavailable, counts as not WiFi.
                if (ni != null && ni.isAvailable()) {
                    int netType = ni.getType();
                    String typeName = ni.getTypeName();
                    LogUtils.i("typeName ---> " + typeName);
                    // Only TYPE_WIFI sets true; ethernet and mobile set false. Any other network
                    // type leaves the previous value unchanged, since the switch has no default.
                    switch (netType) {
                        case ConnectivityManager.TYPE_WIFI:
                            LogUtils.i("有wifi");
                            isWiFi = true;
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            LogUtils.i("有网线连接");
                            isWiFi = false;
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            LogUtils.i("有移动网络");
                            isWiFi = false;
                            break;
                    }
                } else {
                    isWiFi = false;
                    LogUtils.i("无网络");
                }
            }
        }
    };

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED"); //监听以太网状态变化
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");//以太网网线状态变化
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //网络状态变化
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); //监听WIFI状态变化
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); //监听 WIFI 可用网络状态变化
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // No handler is passed, so onReceive runs on the main thread, the same thread as
        // onViewClicked, which reads isWiFi.
        registerReceiver(netReceiver, intentFilter);
    }

    @OnClick({R.id.back, R.id.change_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.change_next:
                // An option must be chosen before WiFi is checked. With neither radio checked, the
                // select_wifi_info message is shown through ToastUtil and nothing is started.
                if (changewifiNoerror.isChecked() || changewifiOvererror.isChecked()) {
                    if (isWiFi) {
                        // Example: with noerror checked on WiFi, CanLinkActivity starts with id
                        // and type. With overerror checked, CannotLinkActivity starts with no
                        // extras.
                        if (changewifiNoerror.isChecked()) {
                            Intent canlinkIntent = new Intent(this, CanLinkActivity.class);
                            canlinkIntent.putExtra("id", id);
                            canlinkIntent.putExtra("type", deviceType);
                            // Request code 110 is matched again in onActivityResult.
                            startActivityForResult(canlinkIntent, 110);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            Intent cannotlinkIntent = new Intent(this, CannotLinkActivity.class);
                            startActivityForResult(cannotlinkIntent, 110);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        }
                    } else {
                        showNoWiFiDialog();
                    }
                } else {
                    String mString = getResources().getString(R.string.select_wifi_info);
                    ToastUtil.showErrorDialogL(this, title, mString);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be closed by touching outside it; its single confirm action only dismisses
     * it, and nothing else follows.
     */
    private void showNoWiFiDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(R.string.tishi);
        builder.setMessage(R.string.nowifi_tishi);
        builder.setCanceledOnTouchOutside(false);
        builder.addAction(getResources().getString(R.string.confirm), (dialog, index) -> dialog.dismiss());
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode ---> " + requestCode);
        LogUtils.i("resultCode ---> " + resultCode);
        // Both codes must be 110. A child that sets result 110 and finishes closes this screen
        // too. Leaving the child without a result gives RESULT_CANCELED (0), so the user stays
        // here.
        if (requestCode == 110 && resultCode == 110) {
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
    }
}
