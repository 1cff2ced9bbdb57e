/*
 * Sends the phone's current Wi-Fi name and password to a device using EspTouch smart-config, then
 * confirms over UDP that the device switched networks. A broadcast receiver keeps the shown SSID,
 * its raw bytes (kept as the view's tag) and the BSSID in step with the connection. On API 28+ it
 * is registered only once location permission is granted. The confirm button packs these values
 * into EsptouchAsyncTask4. The device IP it returns drives changeWifi, which sends a command and
 * re-sends it after each five-second wait until a reply is parsed or three resends have gone
 * unanswered. A verified reply shows a dialog that finishes the screen with result code 110.
 */
package com.zenrolio.wisdombox.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.esptouch.UDPReceived;
import com.zenrolio.wisdombox.protocol.ProtocolBase;
import com.zenrolio.wisdombox.util.CRC8Util;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.util.WriterUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.util.List;

public class CannotLinkActivity extends BaseActivity {

    /**
     * Request code for the location permission prompt; onRequestPermissionsResult handles only
     * this code and passes any other to the superclass.
     */
    private static final int REQUEST_PERMISSION = 0x01;

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.ap_ssid_text)
    TextView mApSsidTV;
    @BindView(R.id.ap_password_edit)
    TextInputEditText apPasswordEdit;
    @BindView(R.id.message)
    TextView mMessageTV;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.ap_password_layout)
    TextInputLayout apPasswordLayout;
    @BindView(R.id.line)
    View line;

    /**
     * Registration can wait on a permission grant, so onDestroy unregisters only when this is
     * true.
     */
    private boolean mReceiverRegistered = false;
    /**
     * Set in onDestroy; the permission callback and the retry runnable check it so they do no work
     * on a destroyed screen.
     */
    private boolean mDestroyed = false;

    /**
     * Running EspTouch task, or null when idle; onPostExecute and a lost connection reset it to
     * null, and a new confirm cancels any previous task first.
     */
    private EsptouchAsyncTask4 mTask;

    /**
     * Refreshed on every connected Wi-Fi update and parsed into bytes when confirm starts a task.
     */
    private String bssId;   // wifi热点ID

    /**
     * Built once in onCreate and shared by every task; it is shown while configuring and dismissed
     * on failure, cancel, a UDP reply or running out of retries.
     */
    private QMUITipDialog mProgressDialog;
    /**
     * Helper created by the latest changeWifi call; cancelAdd stops its socket and drops its
     * callback.
     */
    private UDPReceived udpReceived;

    /**
     * Hex text taken from any parsed UDP reply; while it is null or empty, the retry runnable
     * treats the device as not yet answered. Each confirm resets it to null.
     */
    private String targetAddress;
    /**
     * Number of five-second checks since the last confirm; a fourth check with no reply ends the
     * attempt.
     */
    private int sendGetBoxCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cannotlink);

        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.change_wifi);

        // From API 28 the SSID reads as unknown without fine location, so the receiver waits for
        // the grant; otherwise it registers at once.
        if (isSDKAtLeastP()) {
            // permission for ACCESS_FINE_LOCATION
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_PERMISSION);
            } else {
                registerBroadcastReceiver();
            }

        } else {
            registerBroadcastReceiver();
        }

        // Reused by every task, and only the cancel listener set in the task can close it early,
        // because touches outside it are ignored.
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.changing))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);

        initTheme();
    }

    private void initTheme() {
        // theme comes from BaseActivity; only values 1 and 2 restyle the button, hint and divider,
        // and any other value keeps the layout defaults.
        switch (theme) {
            case 1:
                confirmBtn.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
                apPasswordLayout.setDefaultHintTextColor(ContextCompat.getColorStateList(CannotLinkActivity.this, R.color.theme_1));
                line.setBackgroundColor(ContextCompat.getColor(CannotLinkActivity.this, R.color.theme_1));
                break;
            case 2:
                confirmBtn.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
                apPasswordLayout.setDefaultHintTextColor(ContextCompat.getColorStateList(CannotLinkActivity.this, R.color.theme_2));
                line.setBackgroundColor(ContextCompat.getColor(CannotLinkActivity.this, R.color.theme_2));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.mDestroyed = true;
        if (mReceiverRegistered) {
            unregisterReceiver(mReceiver);
        }

        // cancelEsptouch also dismisses both dialogs and interrupts the EspTouch run, so nothing
        // keeps sending after the screen closes.
        if (mTask != null) {
            mTask.cancelEsptouch();
            mTask = null;
        }

        // Stops the UDP socket and removes its callback so a late reply cannot reach the views.
        cancelAdd();
    }

    private void cancelAdd() {
        if (udpReceived != null) {
            udpReceived.stopUDPSocket();
            udpReceived.removeCallback();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Nothing is registered on denial, so the SSID field stays empty and
            // mReceiverRegistered stays false.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!mDestroyed) {
                    registerBroadcastReceiver();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void registerBroadcastReceiver() {
        // NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so registering delivers the current
        // state at once and fills the SSID without waiting for a change.
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (isSDKAtLeastP()) {
            // On API 28+ turning location on or off changes whether the SSID can be read, so that
            // event also re-reads the connection.
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        registerReceiver(mReceiver, filter);

        mReceiverRegistered = true;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) {
                return;
            }

            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            switch (action) {
                // Both actions fall through to the same re-read of the current connection.
                case LocationManager.PROVIDERS_CHANGED_ACTION:  // API 28 location
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    onWifiChanged(wifiInfo);
                    break;
            }
        }
    };

    private void onWifiChanged(WifiInfo info) {
        // A network id of -1 means no network, and "<unknown ssid>" means the name can't be read;
        // either way the tag is cleared so confirm falls back to the visible text.
        if (info == null || info.getNetworkId() == -1 || "<unknown ssid>".equals(info.getSSID())) {
            mApSsidTV.setText("");
            mApSsidTV.setTag(null);

            mMessageTV.setTextColor(ContextCompat.getColor(this, R.color.orange));
            mMessageTV.setText(R.string.no_wifi_connection);

            if (isSDKAtLeastP()) {
                checkLocation();
            }

            // Losing Wi-Fi during configuration cancels the running task and tells the user why.
            if (mTask != null) {
                mTask.cancelEsptouch();
                mTask = null;
                new AlertDialog.Builder(this)
                        .setMessage(R.string.configure_wifi_change_message)
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        } else {
            String ssid = info.getSSID();
            // getSSID wraps names it can decode in double quotes; for example "\"Home\"" becomes
            // Home here, while an unquoted value is kept as is.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }

            mApSsidTV.setText(ssid);
            mApSsidTV.setTag(ByteUtil.getBytesByString(ssid));

            // The raw SSID bytes replace the tag set just above, and confirm sends these bytes as
            // the SSID.
            byte[] ssidOriginalData = TouchNetUtil.getOriginalSsidBytes(info);
            mApSsidTV.setTag(ssidOriginalData);

            bssId = info.getBSSID();

            mMessageTV.setText(R.string.link_before);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                int frequency = info.getFrequency();
                // 4900–5900 MHz is the 5 GHz band: 5180 swaps in the 5G warning, while 2437 keeps
                // the link_before message.
                if (frequency > 4900 && frequency < 5900) {
                    // Connected 5G wifi. Device does not support 5G
                    mMessageTV.setTextColor(ContextCompat.getColor(this, R.color.orange));
                    mMessageTV.setText(R.string.wifi_5g_message);
                }
            }
        }
    }

    /**
     * Called only when there is no connection on API 28+; if location is off, it replaces the
     * no-connection text with the location hint.
     */
    private void checkLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean locationGPSEnabled = false;
        if (locationManager != null) {
            locationGPSEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
        }
        if (!locationGPSEnabled) {
            mMessageTV.setText(R.string.location_disable_message);
        }
    }

    private boolean isSDKAtLeastP() {
        // 28 is Android 9 (P).
        return Build.VERSION.SDK_INT >= 28;
    }

    /**
     * Params arrive in a fixed order (SSID, BSSID, password, device-count digits, broadcast flag);
     * each found device is published as progress, and the activity is held weakly.
     */
    private class EsptouchAsyncTask4 extends AsyncTask<byte[], IEsptouchResult, List<IEsptouchResult>> {
        /**
         * Guards mEsptouchTask between its creation on the background thread and the dialog cancel
         * listener on the UI thread.
         */
        private final Object mLock = new Object();
        private IEsptouchTask mEsptouchTask;
        private AlertDialog mResultDialog;
        private WeakReference<CannotLinkActivity> mActivity;

        EsptouchAsyncTask4(CannotLinkActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * cancel(true) interrupts the background thread and interrupt() ends EspTouch sending, so
         * executeForResults returns and onPostExecute is skipped.
         */
        void cancelEsptouch() {
            cancel(true);

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            if (mResultDialog != null) {
                mResultDialog.dismiss();
            }
            if (mEsptouchTask != null) {
                mEsptouchTask.interrupt();
            }
        }

        @Override
        protected void onPreExecute() {
            // Cancelling the loading dialog, for example with the back key, interrupts EspTouch
            // under the lock.
            mProgressDialog.setOnCancelListener(dialog -> {
                synchronized (mLock) {
                    synchronized (mLock) {
                        if (mEsptouchTask != null) {
                            LogUtils.i("取消操作");
                            mEsptouchTask.interrupt();
                        }
                    }
                }
            });

            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(IEsptouchResult... values) {
            // Called on the UI thread once for each device EspTouch reports, and only while the
            // activity is still reachable.
            Context context = mActivity.get();
            if (context != null) {
                LogUtils.i("EspTouchResult: " + values[0]);

                mProgressDialog.setOnCancelListener(dialog -> {
                    synchronized (mLock) {
                        synchronized (mLock) {
                            if (mEsptouchTask != null) {
                                LogUtils.i("取消操作");
                                mEsptouchTask.interrupt();
                            }
                        }
                    }
                });

                mProgressDialog.show();
            }
        }

        @Override
        protected List<IEsptouchResult> doInBackground(byte[]... params) {
            CannotLinkActivity activity = mActivity.get();

            int taskResultCount;
            synchronized (mLock) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];
                byte[] broadcastData = params[4];
                // The count is decimal digits: the bytes of "1" parse to 1, and an empty array
                // becomes -1.
                taskResultCount = deviceCountData.length == 0 ? -1 : Integer.parseInt(new String(deviceCountData));
                Context context = activity.getApplicationContext();
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
                // A first byte of 1 turns broadcast packaging on; any other value turns it off.
                mEsptouchTask.setPackageBroadcast(broadcastData[0] == 1);
                // Each device result goes through publishProgress to onProgressUpdate on the UI
                // thread.
                mEsptouchTask.setEsptouchListener(this::publishProgress);
            }

            // Runs outside the lock so the cancel listener can take the lock and interrupt this
            // blocking call.
            return mEsptouchTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            CannotLinkActivity activity = mActivity.get();
            // Cleared first so a later confirm does not try to cancel a finished task.
            activity.mTask = null;
            // A null list means the run could not start, so the port-failure message is shown.
            if (result == null) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                mResultDialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.configure_result_failed_port)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                mResultDialog.setCanceledOnTouchOutside(false);
                return;
            }

            // check whether the task is cancelled and no results received
            IEsptouchResult firstResult = result.get(0);
            // A cancelled run that found nothing just closes the dialog, with no message.
            if (firstResult.isCancelled()) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                return;
            }
            // the task received some results including cancelled while
            // executing before receiving enough results
            if (!firstResult.isSuc()) {
                // A first result that failed means too few devices answered, so the generic
                // failure dialog is shown.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                mResultDialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.configure_result_failed)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                mResultDialog.setCanceledOnTouchOutside(false);
                return;
            }

            // The loop keeps only the last entry; with the expected count of 1 there is one entry,
            // so backIP is that device's address.
            String backBssid = "";
            String backIP = "";
            // the task received enough results
            for (IEsptouchResult resultInList : result) {
                backBssid = resultInList.getBssid();
                backIP = resultInList.getInetAddress().getHostAddress();
            }

            LogUtils.i("backBssid ---> " + backBssid);
            LogUtils.i("backIP ---> " + backIP);

            LogUtils.i("UDP扫描。");

            // Moves on to the UDP step while the loading dialog stays open; the first reply closes
            // it.
            changeWifi(backIP);

        }

        /**
         * Sends the change-Wi-Fi command to ipAddress and schedules a check five seconds later
         * that calls this method again when no reply has been parsed yet.
         */
        public void changeWifi(final String ipAddress) {
            LogUtils.i("getBox");

            byte[] csendBuffer = WriterUtil.hexTobytes(ProtocolBase.changeWiFi());
            udpReceived = UDPReceived.getUdpBuild(ipAddress);
            udpReceived.setUdpReceiveCallback(new UDPReceived.OnUDPReceiveCallbackBlock() {
                @Override
                public void OnParserComplete(DatagramPacket datagramPacket, String ipaddress) {
                    // Any reply closes the loading dialog, whether or not it passes the check
                    // below.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    LogUtils.i(datagramPacket);
                    byte[] receData = datagramPacket.getData();
                    int len = datagramPacket.getLength();
                    byte[] buf = new byte[len];
                    // The packet buffer can be larger than the datagram, so only getLength() bytes
                    // are copied before hex conversion.
                    System.arraycopy(receData, 0, buf, 0, len);
                    String string = WriterUtil.byteArrToHex(buf);

                    if (TextUtils.isEmpty(string)) {
                        mMessageTV.setText(R.string.data_verify_error);
                    } else {
                        LogUtils.i("hexString ---> " + string);
                        // In hex, each byte is two characters: result is every byte but the last
                        // two, and verify is the second-to-last byte. For example, a 20-byte
                        // packet gives 40 characters, with result at 0–35 and verify at 36–37.
                        String result = string.substring(0, string.length() - 4);
                        String verify = string.substring(string.length() - 4, string.length() - 2);
                        // The command is byte 15 (hex characters 30–31), and targetAddress is
                        // bytes 2–7 (characters 4–15).
                        String cmd = string.substring(30, 32);
                        String hex = CRC8Util.calcCrc8(result);
                        // Set before the CRC check, so any parsed reply stops the retry chain even
                        // when verification fails.
                        targetAddress = string.substring(4, 16);
                        LogUtils.i("result ---> " + result);
                        LogUtils.i("changeWifi ---> " + string);
                        LogUtils.i("verify ---> " + verify);
                        LogUtils.i("hex ---> " + hex);
                        // The CRC8 of result must match verify, and command 08 or 78 both count as
                        // success.
                        if (verify.equals(hex) && "08".equals(cmd)) {
                            // The UDP callback can run off the main thread, so view changes are
                            // posted to it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMessageTV.setText(R.string.change_wifi_success);
                                    showSuccessDialog();
                                }
                            });
                        } else {
                            if (verify.equals(hex) && "78".equals(cmd)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMessageTV.setText(R.string.change_wifi_success);
                                        showSuccessDialog();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMessageTV.setText(R.string.data_verify_error);
                                    }
                                });
                            }
                        }
                    }
                }
            });

            udpReceived.sendMessage(csendBuffer);

            // The Handler binds to the calling thread's looper; changeWifi is reached from
            // onPostExecute or from a retry posted to the UI thread.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDestroyed) {
                        return;
                    }
                    // Counting: the checks after the first send and after resends one and two
                    // bring the count to 1, 2 and 3 and re-send; the fourth check makes it 4,
                    // which is over 3, so the attempt fails.
                    sendGetBoxCount++;
                    if (TextUtils.isEmpty(targetAddress)) {
                        if (sendGetBoxCount > 3) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            ToastUtil.showErrorDialog(CannotLinkActivity.this, title, getResources().getString(R.string.changewifi_result_failed));
                            mMessageTV.setText(R.string.changewifi_result_failed);
                            LogUtils.i("切换WIFI失败");
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each resend schedules its own five-second check, forming the
                                    // retry chain.
                                    changeWifi(ipAddress);
                                }
                            });
                        }
                    }
                }
            }, 5000);

        }
    }

    /**
     * The generated binding wires both views to this method through debouncing listeners.
     */
    @OnClick({R.id.back, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.confirm_btn:
                LogUtils.i(" ------- ");
                String password = apPasswordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showErrorDialog(CannotLinkActivity.this, title, getResources().getString(R.string.password_isnull));
                } else {
                    // Passwords shorter than 8 characters are rejected before any task starts; for
                    // example, a 7-character password shows password_number_error.
                    if (password.length() < 8) {
                        ToastUtil.showErrorDialog(CannotLinkActivity.this, title, getResources().getString(R.string.password_number_error));
                    } else {
                        // Resets the UDP retry state so a new attempt starts from zero.
                        targetAddress = null;
                        sendGetBoxCount = 0;
                        // The tag holds raw SSID bytes when connected; when it is null, the
                        // visible text is encoded instead.
                        byte[] apSsid = (mApSsidTV.getTag() == null) ? ByteUtil.getBytesByString(mApSsidTV.getText().toString()) :
                                (byte[]) mApSsidTV.getTag();
                        byte[] apPassword = ByteUtil.getBytesByString(password);
                        byte[] apBssid = TouchNetUtil.parseBssid2bytes(bssId);

                        // The ASCII digit "1" is parsed in doInBackground into an expected count
                        // of one device.
                        byte[] deviceCount = "1".getBytes();

                        // The flag is always 1, so broadcast packaging is on.
                        byte[] broadcast = {(byte) (true ? 1 : 0)};
                        // Only one task runs at a time; an older one is cancelled before it is
                        // replaced.
                        if (mTask != null) {
                            mTask.cancelEsptouch();
                        }
                        mTask = new EsptouchAsyncTask4(CannotLinkActivity.this);
                        mTask.execute(apSsid, apBssid, apPassword, deviceCount, broadcast);
                        mMessageTV.setText(R.string.link_before);
                    }
                }
                break;
        }
    }

    /**
     * 显示成功窗口
     */
    private void showSuccessDialog() {
        // The success dialog can't be closed by an outside touch; its confirm action sets result
        // code 110 for the caller and finishes with the fade animation.
        new QMUIDialog.MessageDialogBuilder(CannotLinkActivity.this)
                .setMessage(R.string.change_wifi_success)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        setResult(110, intent);
                        finish();
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                })
                .show();
    }
}
