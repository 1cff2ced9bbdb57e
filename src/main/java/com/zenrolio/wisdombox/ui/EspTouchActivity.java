/*
 * Runs an add-device flow in stages. A background AsyncTask sends the current Wi-Fi SSID, BSSID
 * and password to devices through EspTouch. A UDP scan then goes to the IP that EspTouch reports,
 * and the second byte of the scan reply picks the next step: a device-list request followed by
 * postJson, or sendAddGas, or sendAddSocket. In each of these paths a successful server reply
 * leads to setDeviceSecretToBox, which sends the returned secret back over UDP. Each UDP stage
 * resends on a 5-second Handler timer and gives up after a fixed count, and once-only flags stop
 * repeated replies from starting a stage twice. All of this progress state lives in activity
 * fields that onClick resets, and mDestroyed stops any pending timers from acting after onDestroy.
 */
package com.zenrolio.wisdombox.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.AddBox2Bean;
import com.zenrolio.wisdombox.bean.AddBoxBean;
import com.zenrolio.wisdombox.bean.AddGasBean;
import com.zenrolio.wisdombox.bean.BoxMacsEvent;
import com.zenrolio.wisdombox.esptouch.DataConvert;
import com.zenrolio.wisdombox.esptouch.ModbusUtil;
import com.zenrolio.wisdombox.esptouch.UDPReceived;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.protocol.ProtocolBase;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.util.WriterUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键配网界面：
 * 1、连上配置电箱的wifi
 * 2、点击下一步
 * 3、获取箱子信息UDP
 * 4、获取到所有箱子信息
 * 5、拼接成json字符串
 * 6、 与云平台进行关联
 * 7、 获取云平台的返回内容的device_secret
 * 8、 透传secret到UDP
 * 9、UPD接收提示是否正确
 */
public class EspTouchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these title-bar views in onCreate. They are null until ButterKnife.bind
     * runs there.
     */
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    /**
     * initTheme recolours the hint of this layout when the theme is 1 or 2.
     */
    @BindView(R.id.ap_password_layout)
    TextInputLayout apPasswordLayout;

    /**
     * The text shows the SSID. The tag holds the raw SSID bytes, which onClick prefers over the
     * text when the tag is non-null.
     */
    private TextView mApSsidTV;
    /**
     * onClick turns this text back into bytes with TouchNetUtil.parseBssid2bytes, so it must hold
     * the BSSID exactly as WifiInfo gave it.
     */
    private TextView mApBssidTV;
    private EditText mApPasswordET;

    /**
     * onCreate presets this to "1". doInBackground parses its text as the expected result count,
     * and empty text becomes -1.
     */
    private EditText mDeviceCountET;
    /**
     * Only the package_broadcast choice becomes the flag byte 1; any other checked button becomes
     * 0.
     */
    private RadioGroup mPackageModeGroup;

    private TextView mMessageTV;
    /**
     * Enabled only while onWifiChanged sees a connected network, so onClick cannot start without
     * an SSID and BSSID.
     */
    private TextView mConfirmBtn;

    /**
     * The running EspTouch task, or null. onClick cancels it before replacing it, onWifiChanged
     * cancels it when Wi-Fi drops, and onPostExecute clears it.
     */
    private EsptouchAsyncTask4 mTask;

    /**
     * Matched in onRequestPermissionsResult to recognise the location request made in onCreate.
     */
    private static final int REQUEST_PERMISSION = 0x01;

    /**
     * Set only by registerBroadcastReceiver. If location permission is refused, the receiver is
     * never registered, so onDestroy must check this before unregistering.
     */
    private boolean mReceiverRegistered = false;
    /**
     * One loading dialog is shared by every stage. Each failure path dismisses it, and the success
     * paths dismiss it before showing a result.
     */
    private QMUITipDialog mProgressDialog;

    /**
     * Network-state and location-provider changes both lead to onWifiChanged with the current
     * connection info. The location action is only in the filter on Android P and later.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored rather than passed to the switch.
            if (action == null) {
                return;
            }
            // The application context is used for the WifiManager rather than the receiver's
            // context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
            switch (action) {
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    onWifiChanged(wifiManager.getConnectionInfo());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The UDP helper of the latest stage. getBox, getBoxMacAddressInfo and setDeviceSecretToBox
     * each reassign it from UDPReceived.getUdpBuild and install their own receive callback, and
     * cancelAdd stops it.
     */
    private UDPReceived udpReceived;

    /**
     * Set in onDestroy. The delayed retry runnables and the permission callback check it, because
     * Handler callbacks already posted still run after the activity ends.
     */
    private boolean mDestroyed = false;

    //判断是否收到箱子进行管理的标志
    private boolean isGetBoxAddressInfoSuccess = false;
    /**
     * Set by the first scan reply that comes from another MAC. Later scan replies return early, so
     * the next stage starts only once.
     */
    private boolean isGetBoxInfoSuccess = false;
    /**
     * Set by the first reply to the secret command from another MAC. It both shows the success
     * dialog once and stops the secret retry timer.
     */
    private boolean isSetDeviceSecretSuccess = false;
    /**
     * Raised on every scan timer tick. The scan fails once it exceeds 3, so the scan is sent four
     * times, at 0, 5, 10 and 15 seconds, and failure shows at about 20 seconds.
     */
    private int sendGetBoxCount = 0;//发送获取箱子的次数
    private int sendGetBoxInfoCount = 0;//发送获取箱子信息的次数
    /**
     * Raised only while no device-list reply has arrived. As with the scan, it allows four sends
     * before the get_mac_error message.
     */
    private int sendGetBoxAddressInfoCount = 0;//发送获取箱子地址的次数
    /**
     * Raised on each secret timeout. Failure comes when it reaches 3, so the secret is sent three
     * times and the error shows about 15 seconds after the first send.
     */
    private int sendSetDeviceSecretCount = 0;//发送设置deviceSecret的次数

    /**
     * Filled from bytes of the scan reply. null means no device has answered yet, which is the
     * condition the scan retry timer tests. getBoxMacAddressInfo and setDeviceSecretToBox both
     * build their commands from it.
     */
    private String targetAddress; //目标地址 获取到箱子后返回的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esp_touch);
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        // Registered so that onMessageEvent receives BoxMacsEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        title.setText(R.string.add_meter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

        mApSsidTV = (TextView) findViewById(R.id.ap_ssid_text);
        mApBssidTV = (TextView) findViewById(R.id.ap_bssid_text);
        mApPasswordET = (EditText) findViewById(R.id.ap_password_edit);

        mDeviceCountET = (EditText) findViewById(R.id.device_count_edit);
        // Defaults the expected device count to one.
        mDeviceCountET.setText("1");
        mPackageModeGroup = (RadioGroup) findViewById(R.id.package_mode_group);

        mMessageTV = (TextView) findViewById(R.id.message);
        mConfirmBtn = (TextView) findViewById(R.id.confirm_btn);
        // Stays disabled until the receiver reports a connected Wi-Fi network.
        mConfirmBtn.setEnabled(false);
        mConfirmBtn.setOnClickListener(this);

        //检测权限
        if (isSDKAtLeastP()) {
            // On P and later the receiver is registered only when ACCESS_FINE_LOCATION is already
            // held. Otherwise onRequestPermissionsResult registers it after a grant, and nothing
            // fills the Wi-Fi fields if the user refuses.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
            } else {
                // The network-state broadcast is sticky, so registering delivers the current
                // connection at once and fills the SSID fields without waiting for a change.
                registerBroadcastReceiver();
            }
        } else {
            registerBroadcastReceiver();
        }

        //加载框体初始化
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.register_box))
                .create();
        // Tapping outside does not close the dialog. Back still cancels it, which runs the
        // listener set in onPreExecute.
        mProgressDialog.setCanceledOnTouchOutside(false);

        // Must run after mConfirmBtn is looked up, since initTheme restyles it.
        initTheme();
    }

    /**
     * Uses the inherited theme value: 1 and 2 choose matching button, hint and line colours, and
     * any other value leaves the layout defaults.
     */
    private void initTheme() {
        if (1 == theme) {
            mConfirmBtn.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
            apPasswordLayout.setDefaultHintTextColor(ContextCompat.getColorStateList(this, R.color.theme_1));
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_1));
        } else if (2 == theme) {
            mConfirmBtn.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
            apPasswordLayout.setDefaultHintTextColor(ContextCompat.getColorStateList(this, R.color.theme_2));
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_2));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only this screen's own request code is handled; any other code goes to the superclass.
        if (requestCode == REQUEST_PERMISSION) {
            // An empty result array, as after an interrupted request, counts as refused. The
            // receiver stays unregistered and the confirm button stays disabled.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The result can arrive after the activity is gone, and registering then would
                // leak the receiver.
                if (!mDestroyed) {
                    registerBroadcastReceiver();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;

        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // hence the flag check.
        if (mReceiverRegistered) {
            unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
        // Cancels the HTTP requests by the same tags they were sent with. Both addBox and postJson
        // use "ADDBOX2".
        OkGoUtil.cancalRequest("ADDBOX2");
        OkGoUtil.cancalRequest("ADDGAS");
        OkGoUtil.cancalRequest("ADDSOCKET");
        // Stops the UDP socket. The pending Handler retries are not removed; they check mDestroyed
        // instead.
        cancelAdd();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    //添加箱子过程中关闭添加过程 停止UDP通信
    private void cancelAdd() {
        // udpReceived is null until the first UDP stage runs, so this does nothing before a scan
        // has started.
        if (udpReceived != null) {
            udpReceived.stopUDPSocket();
            udpReceived.removeCallback();
        }
    }

    //判断是否为9.0以上版本
    private boolean isSDKAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * The location action is added only where checkLocation is also used, so location on/off
     * changes refresh the Wi-Fi state there.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (isSDKAtLeastP()) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        registerReceiver(mReceiver, filter);
        mReceiverRegistered = true;
    }

    private void onWifiChanged(WifiInfo info) {
        boolean isWifiConnected;
        // Three things count as disconnected: a null info, network id -1, and the "<unknown ssid>"
        // placeholder that Android returns when the SSID is hidden from the app.
        isWifiConnected = info != null && info.getNetworkId() != -1 && !"<unknown ssid>".equals(info.getSSID());
        if (isWifiConnected) {
            String apSsid = info.getSSID();
            // Android reports a UTF-8 SSID in double quotes, so "\"Home\"" becomes Home. An SSID
            // without surrounding quotes is kept as it is.
            if (apSsid.startsWith("\"") && apSsid.endsWith("\"")) {
                apSsid = apSsid.substring(1, apSsid.length() - 1);
            }
            mApSsidTV.setText(apSsid);
            // The second setTag replaces this one, so the tag ends up as the raw bytes from
            // TouchNetUtil.getOriginalSsidBytes.
            mApSsidTV.setTag(ByteUtil.getBytesByString(apSsid));
            byte[] ssidOriginalData = TouchNetUtil.getOriginalSsidBytes(info);
            mApSsidTV.setTag(ssidOriginalData);

            String apBssid = info.getBSSID();
            mApBssidTV.setText(apBssid);

            mConfirmBtn.setEnabled(true);
            mMessageTV.setText(R.string.link_before);

            // WifiInfo.getFrequency exists from Lollipop, so older devices skip the band check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int frequency = info.getFrequency();
                // A frequency strictly between 4900 and 5900 MHz counts as 5 GHz. For example,
                // 5180 shows the warning and 2437 does not. The warning only changes the message;
                // the button stays enabled.
                if (frequency > 4900 && frequency < 5900) {
                    // Connected 5G wifi. Device does not support 5G
                    mMessageTV.setTextColor(ContextCompat.getColor(this, R.color.orange));
                    mMessageTV.setText(R.string.wifi_5g_message);
                }
            }
        } else {
            // Clearing the tag makes onClick fall back to the text bytes. The button is disabled
            // here anyway, so no new task can start.
            mApSsidTV.setText("");
            mApSsidTV.setTag(null);
            mApBssidTV.setText("");
            mMessageTV.setTextColor(ContextCompat.getColor(this, R.color.orange));
            mMessageTV.setText(R.string.no_wifi_connection);
            mConfirmBtn.setEnabled(false);
            // On P and later a disabled location service can hide the SSID, so the message is
            // replaced with a location hint in that case.
            if (isSDKAtLeastP()) {
                checkLocation();
            }
            // A running task is cancelled because the network it was sending has gone, and the
            // user is told why.
            if (mTask != null) {
                mTask.cancelEsptouch();
                mTask = null;
                new AlertDialog.Builder(this)
                        .setMessage(R.string.configure_wifi_change_message)
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        }
    }

    private void checkLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is treated the same as location being switched off.
        boolean locationDisable = locationManager == null || !LocationManagerCompat.isLocationEnabled(locationManager);
        if (locationDisable) {
            mMessageTV.setText(R.string.location_disable_message);
        }
    }

    @Override
    public void onClick(View v) {
        // The password is checked before the clicked view, so every click on this listener is
        // validated first.
        String apPassword = mApPasswordET.getText().toString();
        // Empty text and anything shorter than 8 characters are rejected with a dialog. For
        // example, "1234567" fails and "12345678" passes.
        if (TextUtils.isEmpty(apPassword)) {
            ToastUtil.showErrorDialog(this, title, getResources().getString(R.string.password_isnull));
            return;
        } else if (apPassword.length() < 8) {
            ToastUtil.showErrorDialog(this, title, getResources().getString(R.string.password_number_error));
            return;
        }
        if (v == mConfirmBtn) {
            // Resets every flag, counter and the target address so that a new attempt does not
            // inherit the end state of the last one.
            targetAddress = null; //重新生成UDP时 清空目标地址
            sendGetBoxInfoCount = 0;//重置所有请求次数
            sendGetBoxAddressInfoCount = 0;
            sendGetBoxCount = 0;
            sendSetDeviceSecretCount = 0;
            //箱子信息成功建立标识
            isGetBoxInfoSuccess = false;
            isGetBoxAddressInfoSuccess = false;
            isSetDeviceSecretSuccess = false;
            // get message from panel
            byte[] apSsidData = mApSsidTV.getTag() == null
                    ? ByteUtil.getBytesByString(mApSsidTV.getText().toString())
                    : (byte[]) mApSsidTV.getTag();
            byte[] apPasswordData = ByteUtil.getBytesByString(mApPasswordET.getText().toString());
            byte[] apBssidData = TouchNetUtil.parseBssid2bytes(mApBssidTV.getText().toString());
            // The count is passed as text bytes and parsed back in doInBackground.
            byte[] deviceCountData = mDeviceCountET.getText().toString().getBytes();
            byte[] broadcastData = {(byte) (mPackageModeGroup
                    .getCheckedRadioButtonId() == R.id.package_broadcast ? 1 : 0)};

            // Cancelling first dismisses the shared dialogs and interrupts the old EspTouch run
            // before a new one starts.
            if (mTask != null) {
                mTask.cancelEsptouch();
            }

            mTask = new EsptouchAsyncTask4(this);
            // The order of the arguments is the order doInBackground reads them: SSID, BSSID,
            // password, count, broadcast flag.
            mTask.execute(apSsidData, apBssidData, apPasswordData, deviceCountData, broadcastData);
            mMessageTV.setText(R.string.link_before);
        }
    }

    /**
     * 收到电箱mac列表后添加电箱
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoxMacsEvent event) {
        LogUtils.i("event ---> " + event.getBoxMacs());
        addBox(event.getBoxMacs());
    }


    /**
     * 添加电箱
     */
    private void addBox(String boxMacs) {
        // A missing stored user id is sent as "0".
        String token = SpUtil.getString(EspTouchActivity.this, "token");
        int userId = SpUtil.getInt(EspTouchActivity.this, "userid", 0);
        Map<String, String> map = new HashMap<>(2);
        map.put("userId", String.valueOf(userId));
        map.put("data", boxMacs);
        // Sent under the "ADDBOX2" tag so that onDestroy cancels it.
        OkGoUtil.postRequest("https://server.example/mobile/addBox2New", "ADDBOX2", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                try {
                    AddBoxBean addBoxBean = new Gson().fromJson(response.body(), AddBoxBean.class);
                    // Code 0 dismisses the loading dialog, shows success, then finishes after 2000
                    // ms so the message stays visible. Any other code shows the server's err text.
                    if (addBoxBean.getCode() == 0) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.showSuccessDialog(EspTouchActivity.this, title, getResources().getString(R.string.addboxsuccess));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            }
                        }, 2000);
                    } else {
                        ToastUtil.showErrorDialog(EspTouchActivity.this, title, addBoxBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network failures show a generic error.
                ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * 发送secret 到箱子 设置箱子的deviceSecret
     *
     * @param macTag
     * @param ipAddress
     * @param deviceSecret
     */
    private void setDeviceSecretToBox(String macTag, String ipAddress, String deviceSecret) { //发送到网关
        // The command is built from the targetAddress field, not from ipAddress. ipAddress is only
        // where the packet goes. macTag is the type code passed by the caller: "05", "06" or "07".
        String cmd = ProtocolBase.setDeviceSecret(macTag, targetAddress, deviceSecret.getBytes());
        byte[] message = WriterUtil.hexTobytes(cmd);
        // Each call, including each retry, rebuilds the UDP helper and its callback before
        // sending.
        udpReceived = UDPReceived.getUdpBuild(ipAddress);
        udpReceived.setUdpReceiveCallback(new UDPReceived.OnUDPReceiveCallbackBlock() {
            @Override
            public void OnParserComplete(DatagramPacket packet, String address) {
                // The hex covers the whole packet buffer, so offsets into it are counted in hex
                // characters, two per byte.
                String returnUdpData = DataConvert.bytesArray2HexString(packet.getData());
                LogUtils.i("hexString ---> " + returnUdpData);
                //判断是否是箱子返回的数据
                StringBuffer buffer = new StringBuffer();
                // Takes hex characters 4 to 15, which are bytes 2 to 7. For example,
                // "0105A1B2C3D4E5F6…" gives "A1B2C3D4E5F6".
                for (int i = 0; i < 12; i++) {
                    buffer.append(returnUdpData.substring(i + 4, i + 5));
                }
                String macAddressString = buffer.toString();
                String localMacAddress = ProtocolBase.getLocalMac();
                LogUtils.i("macAddressString ---> " + macAddressString);
                LogUtils.i("localMacAddress ---> " + localMacAddress);
                // A packet whose address equals this phone's own MAC is ignored. Any reply with a
                // different address counts as success; its other contents are not checked.
                if (!macAddressString.equalsIgnoreCase(localMacAddress)) { // 不是自己的数据
                    // The flag lets only the first reply show the dialog and also stops the
                    // pending retry.
                    if (!isSetDeviceSecretSuccess) {//不让重复生成request请求
                        isSetDeviceSecretSuccess = true;
                        // Dialog work goes through runOnUiThread, whichever thread delivers the
                        // UDP callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.i("添加成功");
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                showSuccessDialog();
                            }
                        });
                    } else {
                        LogUtils.i("isSetDeviceSecretSuccess");
                    }
                } else {
                    LogUtils.i("macAddressString.equalsIgnoreCase(localMacAddress)");
                }
            }
        });
        udpReceived.sendMessage(message);
        // Each send posts its own 5-second check. A retry calls this method again, which resends
        // and posts a new check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isSetDeviceSecretSuccess && !mDestroyed) {
                    sendSetDeviceSecretCount++;
                    // Counts 1 and 2 resend, and count 3 reports failure. A late reply after that
                    // still sets the flag but finds the loading dialog already dismissed.
                    if (sendSetDeviceSecretCount >= 3) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.devicesecret_error));
                        mMessageTV.setTextColor(ContextCompat.getColor(EspTouchActivity.this, R.color.orange));
                        mMessageTV.setText(R.string.devicesecret_error);
                        LogUtils.i("写入DeviceSecret失败");
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setDeviceSecretToBox(macTag, ipAddress, deviceSecret);
                            }
                        });
                    }
                }
            }
        }, 5000);
    }

    /**
     * 成功提示对话框
     */
    private void showSuccessDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        // Tapping outside cannot close it, so only the confirm action ends the screen.
        builder.setMessage(R.string.adddevices_success)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // Result code 110 tells the calling screen that a device was added.
                        setResult(110, intent);
                        finish();//结束当前的activity的生命周期
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                }).show();
    }


    /**
     * 发送通知云平台创建表通信
     *
     * @param ipAddress ip地址 用于返回
     * @param mac       mac地址 用于请求也用于返回
     */
    private void sendAddSocket(String ipAddress, String mac) {
        String token = SpUtil.getString(EspTouchActivity.this, "token");
        // No parameters are sent; the device address is appended to the request path.
        Map<String, String> paramsMap = new HashMap<>(0);
        String apiUrl = "https://server.example/mobile/socketDevice/add/" + mac;
        OkGoUtil.getRequets(apiUrl, "ADDSOCKET", token , paramsMap, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The first digit of the HTTP status picks the branch. 401 clears the stored token
                // and opens the login screen, another 4xx such as 403 shows no_rule, 5xx shows a
                // generic error, and anything else is parsed as JSON.
                String code = String.valueOf(response.code());
                String codeResult = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(codeResult)) {
                    if ("401".equals(code)) { //登录过期
                        SpUtil.putString(EspTouchActivity.this, "token", "");
                        Intent intent = new Intent(EspTouchActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(EspTouchActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeResult)) {
                    ToastUtil.showErrorDialogL(EspTouchActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        AddGasBean bean = new Gson().fromJson(response.body(), AddGasBean.class);
                        if (bean.getCode() == 0) {
                            // Commas are removed from the secret before sending, so "ab,cd"
                            // becomes "abcd".
                            String secret = bean.getData().getDeviceSecret().replace(",", "");
                            LogUtils.i("ipAddress ---> " + ipAddress);
                            // The "06" type code matches the 0x06 scan-reply branch that calls
                            // this method.
                            setDeviceSecretToBox("06", ipAddress, secret);//插座deviceSecret设置
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            // A non-zero code dismisses the loading dialog and shows the server's
                            // err text, both in the status line and in a dialog.
                            mMessageTV.setText(bean.getErr());
                            ToastUtil.showErrorDialog(EspTouchActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        // A parse failure or a missing data field ends here, and the device is
                        // left without a secret.
                        e.printStackTrace();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The status line is not updated here; only the error dialog shows.
                ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }


    /**
     * 发送通知平台开始创建表
     *
     * @param ipAddress
     * @param mac
     */
    private void sendAddGas(String ipAddress, String mac) {
        // Same steps as sendAddSocket, with two differences: the 4xx and 5xx branches also dismiss
        // the loading dialog, and the type code sent is "07".
        LogUtils.i("ADDGAS");
        String apiUrl = "https://server.example/mobile/gasSensor/add/" + mac;
        String token = SpUtil.getString(EspTouchActivity.this, "token");
        Map<String, String> paramsMap = new HashMap<>(0);
        OkGoUtil.getRequets(apiUrl, "ADDGAS", token, paramsMap, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Status classification by first digit: 401 forces a new login, another 4xx shows
                // no_rule, 5xx shows a generic error.
                String code = String.valueOf(response.code());
                String codeResult = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(codeResult)) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if ("401".equals(code)) { //登录过期
                        SpUtil.putString(EspTouchActivity.this, "token", "");
                        Intent intent = new Intent(EspTouchActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(EspTouchActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeResult)) {
                    ToastUtil.showErrorDialogL(EspTouchActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } else {
                    try {
                        AddGasBean bean = new Gson().fromJson(response.body(), AddGasBean.class);
                        if (bean.getCode() == 0) {
                            // Commas are removed from the secret the server returns before it goes
                            // into the UDP command.
                            String secret = bean.getData().getDeviceSecret().replace(",", "");
                            LogUtils.i("ipAddress ---> " + ipAddress);
                            // The "07" type code matches the 0x07 scan-reply branch that calls
                            // this method.
                            setDeviceSecretToBox("07", ipAddress, secret);//燃气传感器deviceSecret设置
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            mMessageTV.setText(bean.getErr());
                            ToastUtil.showErrorDialog(EspTouchActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }


    /**
     * 一键配网异步任务类
     */
    private class EsptouchAsyncTask4 extends AsyncTask<byte[], IEsptouchResult, List<IEsptouchResult>> {

        /**
         * Guards mEsptouchTask so that the dialog's cancel listener and doInBackground do not race
         * over creating and interrupting it.
         */
        private final Object mLock = new Object();
        /**
         * A weak reference, so the task does not keep a finished activity alive.
         */
        private WeakReference<EspTouchActivity> mActivity;
        /**
         * Kept so that cancelEsptouch can close a failure dialog that is already showing.
         */
        private AlertDialog mResultDialog;
        private IEsptouchTask mEsptouchTask;

        EsptouchAsyncTask4(EspTouchActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * cancel(true) interrupts the worker thread, both dialogs are dismissed, and interrupting
         * the EspTouch task makes its blocking run return early.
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
            // Back on the loading dialog interrupts the EspTouch run. If that happens before
            // doInBackground has created the task, the field is still null and nothing is
            // interrupted.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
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
            // Called once per result the listener publishes. With a null activity the update is
            // skipped.
            Context context = mActivity.get();
            if (context != null) {
                LogUtils.i("EspTouchResult: " + values[0]);
                // Reinstalls the same interrupt listener and shows the dialog again, in case it
                // was closed while results were still coming in.
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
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
            // The task is created on the worker thread under mLock, which keeps the cancel
            // listener from seeing a half-built task.
            EspTouchActivity activity = mActivity.get();
            int taskResultCount;
            synchronized (mLock) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];
                byte[] broadcastData = params[4];
                // Empty count text becomes -1. Text such as "1" becomes 1, and text that is not a
                // number throws NumberFormatException here.
                taskResultCount = deviceCountData.length == 0 ? -1 : Integer.parseInt(new String(deviceCountData));
                Context context = activity.getApplicationContext();
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
                mEsptouchTask.setPackageBroadcast(broadcastData[0] == 1);
                // Each device that the EspTouch task reports is published and handled in
                // onProgressUpdate on the main thread.
                mEsptouchTask.setEsptouchListener(new IEsptouchListener() {
                    @Override
                    public void onEsptouchResultAdded(IEsptouchResult result) {
                        EsptouchAsyncTask4.this.publishProgress(result);
                    }
                });
            }
            // Runs outside the lock, so during this blocking call the cancel listener can take
            // mLock and interrupt the task.
            return mEsptouchTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            EspTouchActivity activity = mActivity.get();
            // Cleared first, so that a later Wi-Fi drop does not try to cancel a task that has
            // already finished.
            activity.mTask = null;
            // A null list shows the configure_result_failed_port dialog.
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
            if (firstResult.isCancelled()) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                return;
            }
            // the task received some results including cancelled while
            // executing before receiving enough results
            if (!firstResult.isSuc()) {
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
            String backBssid = "";
            String backIP = "";
            // Every result overwrites the previous one, so with several devices only the last
            // result's BSSID and IP are used. For two results, the second IP is scanned.
            for (IEsptouchResult resultInList : result) {
                backBssid = resultInList.getBssid();
                backIP = resultInList.getInetAddress().getHostAddress();
            }
            LogUtils.i("backBssid ---> " + backBssid);
            LogUtils.i("backIP ---> " + backIP);
            LogUtils.i("UDP扫描。");
            // The loading dialog stays open here, because the UDP stages continue from this point.
            getBox(backIP);

        }

        //通过UDP扫描设备
        public void getBox(String ipAddress) {
            LogUtils.i("getBox");
            // Sends the scan command to the device IP and waits for its reply in the callback
            // below.
            byte[] message = WriterUtil.hexTobytes(ProtocolBase.scaning());
            udpReceived = UDPReceived.getUdpBuild(ipAddress);
            udpReceived.setUdpReceiveCallback(new UDPReceived.OnUDPReceiveCallbackBlock() {
                @Override
                public void OnParserComplete(DatagramPacket packet, String address) {
                    // getData returns the whole receive buffer, so the hex string can be longer
                    // than the actual reply.
                    byte[] data = packet.getData();
                    String hexString = DataConvert.bytesArray2HexString(data);

                    //判断地址是否是箱子的地址
                    StringBuffer buffer = new StringBuffer();
                    // Hex characters 36 to 47 become a colon-separated address. "A1B2C3D4E5F6"
                    // becomes "A1:B2:C3:D4:E5:F6:", and the trailing colon is then cut off.
                    for (int i = 0; i < 12; i++) {
                        buffer.append(hexString.substring(i + 36, i + 37));
                        if (i % 2 != 0) {
                            buffer.append(":");
                        }
                    }
                    String addressString = buffer.toString();
                    addressString = addressString.substring(0, addressString.length() - 1);

                    StringBuffer buffer1 = new StringBuffer();
                    // Hex characters 4 to 15 give the sender address in the same colon form. It is
                    // compared below to drop this phone's own packet.
                    for (int i = 0; i < 12; i++) {
                        buffer1.append(hexString.substring(i + 4, i + 5));
                        if (i % 2 != 0) {
                            buffer1.append(":");
                        }
                    }
                    // The same twelve characters as addressString, but without colons. This form
                    // goes into the HTTP request path.
                    String mac = hexString.substring(36, 48);
                    String macAddressString = buffer1.toString();
                    macAddressString = macAddressString.substring(0, macAddressString.length() - 1);
                    String localMacAddress = ModbusUtil.getLocalIpAddress(EspTouchActivity.this);
                    LogUtils.i("localMacAddress ---> " + localMacAddress);
                    LogUtils.i("macAddressString ---> " + macAddressString);
                    LogUtils.i("addressString ---> " + addressString);
                    LogUtils.i("targetAddress ---> " + targetAddress);

                    // Replies whose address matches the value from ModbusUtil.getLocalIpAddress
                    // are ignored; any other address is treated as the device.
                    if (!macAddressString.equalsIgnoreCase(localMacAddress)) {
                        if (isGetBoxInfoSuccess) {//不让重复生成request请求
                            return;
                        }
                        isGetBoxInfoSuccess = true;
                        // Setting targetAddress at once stops the scan retry timer from sending
                        // again.
                        targetAddress = addressString;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //根据设备类型分别处理
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDestroyed) {
                                            return;
                                        }
                                        LogUtils.i("ipAddress ---> " + ipAddress);
                                        LogUtils.i("mac ---> " + mac);
                                        // The second byte of the reply picks the path: 0x05 asks
                                        // for the device list, 0x07 calls sendAddGas and 0x06
                                        // calls sendAddSocket. Any other value starts no further
                                        // stage.
                                        if (0x05 == data[1]) {
                                            try {
                                                getBoxMacAddressInfo(ipAddress);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                }
                                            }
                                        } else if (0x07 == data[1]) {
                                            try {
                                                sendAddGas(ipAddress, mac);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                }
                                            }
                                        } else if (0x06 == data[1]) {
                                            try {
                                                sendAddSocket(ipAddress, mac);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                }
                                            }
                                        }
                                    }
                                }, 5000);
                            }
                        });
                    } else {
                        LogUtils.i("macAddressString.equalsIgnoreCase(localMacAddress)");
                    }
                }
            });
            udpReceived.sendMessage(message);
            // The counter rises on every tick. While no target is known, counts 1 to 3 resend the
            // scan and count 4 reports failure.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendGetBoxCount++;
                    if (targetAddress == null && !mDestroyed) {
                        if (sendGetBoxCount > 3) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.configure_result_failed));
                            LogUtils.i("搜索电箱失败");
                            mMessageTV.setTextColor(ContextCompat.getColor(EspTouchActivity.this, R.color.orange));
                            mMessageTV.setText(R.string.configure_result_failed);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getBox(ipAddress);
                                }
                            });
                        }
                    }
                }
            }, 5000);
        }

        public void getBoxMacAddressInfo(String ipAddress) {
            LogUtils.i("ipAddress ---> " + ipAddress);
            LogUtils.i("targetAddress ---> " + targetAddress);
            // Uses targetAddress, so this must run after getBox has set it from a scan reply.
            String cmd = ProtocolBase.getBoxMacs(targetAddress);
            byte[] message = WriterUtil.hexTobytes(cmd);
            udpReceived = UDPReceived.getUdpBuild(ipAddress);
            udpReceived.setUdpReceiveCallback(new UDPReceived.OnUDPReceiveCallbackBlock() {
                @Override
                public void OnParserComplete(DatagramPacket packet, String address) {
                    byte[] data = packet.getData();
                    LogUtils.i("getBoxMacAddressInfo ---> " + WriterUtil.byteArrToHex(data));
                    String hexString = DataConvert.bytesArray2HexString(data);
                    StringBuffer buffer1 = new StringBuffer();
                    // Takes the sender address as twelve hex characters without colons, to compare
                    // with ProtocolBase.getLocalMac.
                    for (int i = 0; i < 12; i++) {
                        buffer1.append(hexString.substring(i + 4, i + 5));
                    }
                    String macAddressString = buffer1.toString();
                    String localMacAddress = ProtocolBase.getLocalMac();
                    LogUtils.i("macAddressString ---> " + macAddressString);
                    LogUtils.i("localMacAddress ---> " + localMacAddress);
                    if (!macAddressString.equalsIgnoreCase(localMacAddress)) {
                        //截取返回的数据字符串
                        String deviceLenthString = hexString.substring(32, 36);
                        int deviceLenth = Integer.valueOf(deviceLenthString, 16);
                        int startCode = 36;
                        StringBuilder stringBuilder = new StringBuilder();
                        LogUtils.i("deviceLenth ---> " + deviceLenth);
                        if (deviceLenth > 0) { // 有进行串口设备的搜索
                            deviceLenthString = hexString.substring(36, 38);
                            // Hex characters 36 to 37 give the number of entries that follow.
                            int deviceCount = Integer.valueOf(deviceLenthString, 16);
                            // Each entry is 14 hex characters and starts two characters past
                            // startCode. With two entries, the first is characters 38 to 51 and
                            // the second 52 to 65. Each is followed by a comma.
                            for (int i = 1; i <= deviceCount; i++) {
                                int last = startCode + 14;
                                String mac = hexString.substring(startCode + 2, last + 2);
                                stringBuilder.append(mac).append(",");
                                startCode = last;
                            }
                        }
                        // The gateway's own address goes last, prefixed with "00" so it is also 14
                        // characters wide. A result looks like "<entry>,<entry>,00A1B2C3D4E5F6".
                        stringBuilder
                                .append("00")
                                .append(macAddressString.replace(":", ""));//添加网关自己
                        //发送HTTP请求
                        if (!isGetBoxAddressInfoSuccess) {//不让重复生成request请求
                            isGetBoxAddressInfoSuccess = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i("ipAddress2 ---> " + ipAddress);
                                    LogUtils.i("stringBuilder.toString() ---> " + stringBuilder.toString());
                                    postJson(stringBuilder.toString(), ipAddress);
                                }
                            });
                        } else {
                            LogUtils.i("isGetBoxAddressInfoSuccess");
                        }
                    }
                }
            });
            udpReceived.sendMessage(message);
            // Four sends at 5-second intervals are allowed before the get_mac_error message.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isGetBoxAddressInfoSuccess && !mDestroyed) {
                        sendGetBoxAddressInfoCount++;
                        if (sendGetBoxAddressInfoCount > 3) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            mMessageTV.setTextColor(ContextCompat.getColor(EspTouchActivity.this, R.color.orange));
                            mMessageTV.setText(R.string.get_mac_error);
                            ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.get_mac_error));
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getBoxMacAddressInfo(ipAddress);
                                }
                            });
                        }
                    } else {
                        LogUtils.i("isGetBoxAddressInfoSuccess");
                    }
                }
            }, 5000);
        }

        /**
         * 提交箱子信息主要是设备信息
         *
         * @param boxMacs
         */
        private void postJson(String boxMacs, String ipAddress) {
            // A missing stored user id is sent as "0", the same as in addBox.
            int userId = SpUtil.getInt(EspTouchActivity.this, "userid", 0);
            String token = SpUtil.getString(EspTouchActivity.this, "token");

            Map<String, String> map = new HashMap<>(2);
            map.put("userId", String.valueOf(userId));
            map.put("data", boxMacs);

            // Shares the "ADDBOX2" tag with addBox, so the cancel in onDestroy covers both.
            OkGoUtil.postRequest("https://server.example/mobile/addBox2New", "ADDBOX2", token, map, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Status classification by first digit: 401 forces a new login, another 4xx
                    // shows no_rule, 5xx shows a generic error.
                    String code = String.valueOf(response.code());
                    String codeResult = code.substring(0, 1);
                    LogUtils.i("code ---> " + response.code());
                    if ("4".equals(codeResult)) {
                        if ("401".equals(code)) { //登录过期
                            SpUtil.putString(EspTouchActivity.this, "token", "");
                            Intent intent = new Intent(EspTouchActivity.this, LoginPsdActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            ToastUtil.showErrorDialogL(EspTouchActivity.this, title, getResources().getString(R.string.no_rule));
                        }
                    } else if ("5".equals(codeResult)) {
                        ToastUtil.showErrorDialogL(EspTouchActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    } else {
                        try {
                            AddBox2Bean bean = new Gson().fromJson(response.body(), AddBox2Bean.class);
                            if (bean.getCode() == 0) {
                                // The data field is the secret with commas between its parts.
                                // Removing them gives the value sent to the box with the "05" type
                                // code, which matches the 0x05 scan branch.
                                String secret = bean.getData().replace(",", ""); //去掉逗号得裸secret
                                setDeviceSecretToBox("05", ipAddress, secret);//网关deviceSecret设置
                            } else {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                // Removes the "java.lang.Exception:" prefix from server errors.
                                // "java.lang.Exception: box exists" becomes " box exists", and it
                                // is trimmed for the dialog.
                                String err = bean.getErr().replace("java.lang.Exception:", "");
                                mMessageTV.setTextColor(ContextCompat.getColor(EspTouchActivity.this, R.color.orange));
                                mMessageTV.setText(err);
                                ToastUtil.showErrorDialogL(EspTouchActivity.this, title, err.trim());
                            }
                        } catch (Exception e) {
                            // A body that does not parse, or a null bean or data field, lands here
                            // and ends the flow with json_error.
                            e.printStackTrace();
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            mMessageTV.setTextColor(ContextCompat.getColor(EspTouchActivity.this, R.color.orange));
                            mMessageTV.setText(getResources().getString(R.string.json_error));
                            ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.json_error));
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The response body is logged before the generic error is shown.
                    LogUtils.i("response ---> " + response.body());
                    ToastUtil.showErrorDialog(EspTouchActivity.this, title, getResources().getString(R.string.weizhicuowu));
                }
            });
        }
    }
}
