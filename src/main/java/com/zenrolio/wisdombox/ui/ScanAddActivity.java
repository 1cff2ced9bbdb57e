/*
 * Adds a device from a 13-character QR code. The first character picks the binding route, and the
 * other 12 fill the MAC field. On confirm, type 5 posts the MAC straight to the bind endpoint.
 * Type 2 first sends a UDP query built from that MAC, reads the box's device list from the reply,
 * posts it to the server, and then writes the returned secret back to the box over UDP. Both UDP
 * stages resend every five seconds until a reply sets their success flag or a retry limit is
 * reached, and cancelAdd sets both flags so pending timers and late replies do nothing. A finished
 * add returns result code 110 and closes the screen.
 */
package com.zenrolio.wisdombox.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.AddBox2Bean;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.esptouch.DataConvert;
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

import java.net.DatagramPacket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设备扫码添加
 */

public class ScanAddActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    /**
     * Set from a scan result in onActivityResult; confirm, bindDevice and getBoxMacAddressInfo all
     * read it trimmed.
     */
    @BindView(R.id.scanadd_devicemac)
    TextView scanaddDevicemac;
    @BindView(R.id.scanadd_confirm)
    TextView scanaddConfirm;
    /**
     * Shows server error text or the JSON error message in orange when an add attempt fails.
     */
    @BindView(R.id.scanadd_message)
    TextView scanaddMessage;

    private QMUITipDialog mProgressDialog;                                               //等待弹框
    /**
     * The same code is checked in onActivityResult to pick out the scanner's result.
     */
    public static final int REQUEST_CODE_SCAN_ONE = 202;                                 //扫码请求码
    private UDPReceived udpReceived;                                                    //UDP通讯
    /**
     * Stays null until a valid 13-character scan, so confirming without scanning falls to the
     * error branch.
     */
    private String erweimaType;                                                        //二维码首位表示的绑定类型：2走局域网发现，5直接绑定
    private final Object mLock = new Object();                                        //同步锁
    /**
     * The MAC-query timer gives up once this passes 3, which means after four sends in total.
     */
    private int sendGetMacAddressInfoCount = 0;                                      //发送获取盒子Mac地址信息的次数
    /**
     * Set by the first accepted reply and by cancelAdd; while true, the retry timer stops and
     * later replies are only logged.
     */
    private boolean isGetBoxAddressInfoSuccess = false;                            //最终是否成功获取到了地址信息
    /**
     * The secret-write timer gives up when this reaches 3, which means after three sends in total.
     */
    private int sendSetDeviceSecretCount = 0;                                     //写入DeviceSecret的次数
    private boolean isSetDeviceSecretSuccess = false;                              //最终是否成功写入


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanadd);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(ScanAddActivity.this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.add_device);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.scan);

        // Built once and reused for every attempt: confirm shows it, and each success, failure or
        // cancel path dismisses it.
        mProgressDialog = new QMUITipDialog.Builder(ScanAddActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.register_box))
                .create();
        // Outside touches are ignored, so the dialog's own cancel, handled by the listener below,
        // is the remaining way to dismiss it early.
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the wait dialog aborts any running UDP stage through cancelAdd, taken under
        // mLock.
        mProgressDialog.setOnCancelListener(dialog -> {
            synchronized (mLock) {
                synchronized (mLock) {
                    cancelAdd();
                }
            }
        });
    }

    //取消添加（中断添加流程）
    private void cancelAdd(){
        // Does nothing before a UDP stage has stored udpReceived, for example on the type 5 route.
        // Otherwise it stops the socket, drops the reply callback and marks both stages done, so
        // pending five-second timers end without retrying or reporting.
        if (udpReceived!=null){
            LogUtils.i("取消操作");
            udpReceived.stopUDPSocket();
            udpReceived.removeCallback();
            isGetBoxAddressInfoSuccess = true;
            isSetDeviceSecretSuccess = true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消OkGo的http请求
        OkGoUtil.cancalRequest("ADDBOX2");
        OkGoUtil.cancalRequest("BINDNBBOX");
        cancelAdd();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick({R.id.back, R.id.right, R.id.scanadd_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                LogUtils.i("扫一扫");
                // Both permissions must already be held to open the scanner directly. Otherwise
                // they are requested with code 200, and onPermissionsGranted opens the scanner
                // once the camera is granted.
                String[] permission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, permission)) {
                    //调用扫描方法
                    openScan();
                } else {
                    EasyPermissions.requestPermissions(this,
                            getResources().getString(R.string.request_address_book),
                            200,
                            permission);
                }
                break;
            case R.id.scanadd_confirm:
                // An empty or whitespace-only MAC is rejected before any network work starts.
                if (TextUtils.isEmpty(scanaddDevicemac.getText().toString().trim())) {
                    ToastUtil.showErrorDialog(ScanAddActivity.this, title, getResources().getString(R.string.please_input_mac));
                } else {
                    LogUtils.i("确定");
                    // Counters and flags are reset so a previous attempt's counts, or a success or
                    // cancel flag it set, cannot end the new attempt early.
                    sendGetMacAddressInfoCount = 0;
                    sendSetDeviceSecretCount = 0;
                    isGetBoxAddressInfoSuccess = false;
                    isSetDeviceSecretSuccess = false;
                    mProgressDialog.show();


                    LogUtils.i("erweimaType---> " + erweimaType);

                    /*
                     * 2：先在局域网内获取设备的mac地址信息再绑定
                     * 5：直接按mac绑定设备
                     */
                    if ("2".equals(erweimaType)) {
                        //开始局域网发现
                        getBoxMacAddressInfo();
                    } else if ("5".equals(erweimaType)) {
                        // This route skips discovery and sends only the MAC; the dialog stays up
                        // until the HTTP callback.
                        bindDevice();
                    } else {
                        // Any other type, including null when nothing valid was scanned, closes
                        // the dialog and reports an invalid code.
                        mProgressDialog.dismiss();
                        ToastUtil.showErrorDialog(ScanAddActivity.this, title, getResources().getString(R.string.error_input_mac));
                    }
                    }

                break;
        }
    }

    //根据二维码绑定新设备 /mobile/box/bindNbBox
    private void bindDevice() {
        // The stored login token is attached to the request; a 401 response clears it below.
        String token = SpUtil.getString(this, "token");

        Map<String, String> params = new HashMap<String, String>(1);
        params.put("mac", scanaddDevicemac.getText().toString().trim());

        // The tag lets onDestroy cancel this request if the screen closes first.
        OkGoUtil.postRequest("https://api.example/mobile/box/bindNbBox", "BINDNBBOX", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog closes on every response here because this route has no later stage.
                mProgressDialog.dismiss();

                // The first digit of the HTTP status picks the branch. For example, 401 clears the
                // token and opens login, 404 shows no_rule, 503 shows weizhicuowu, and 200 parses
                // the body.
                String code = String.valueOf(response.code());
                String substring = code.substring(0, 1);

                LogUtils.i("code ---> " + response.code());
                //按http状态码首位区分处理
                if ("4".equals(substring)) {
                    if ("401".equals(code)) {
                        // Clearing the token forces a fresh login; this screen is not finished, so
                        // it stays on the back stack.
                        SpUtil.putString(ScanAddActivity.this, "token", "");
                        Intent intent = new Intent(ScanAddActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(ScanAddActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(substring)) {
                    ToastUtil.showErrorDialogL(ScanAddActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        // The catch below handles any exception while parsing or reading the bean,
                        // such as malformed JSON or a missing err field.
                        FaultFeedbackBean faultFeedbackBean = gson.fromJson(response.body(), FaultFeedbackBean.class);

                        // Code 0 means bound: an empty intent is returned with result code 110 and
                        // the screen closes.
                        if (faultFeedbackBean.getCode() == 0) {
                            Intent intent = new Intent();
                            ScanAddActivity.this.setResult(110, intent);
                            ScanAddActivity.this.finish();
                        } else {
                            // Removes the exception prefix. For example, "java.lang.Exception:
                            // already bound" becomes " already bound", which is trimmed for the
                            // toast but shown as-is in the message line.
                            String error = faultFeedbackBean.getErr().replace("java.lang.Exception:", "");

                            scanaddMessage.setTextColor(ContextCompat.getColor(ScanAddActivity.this, R.color.orange));
                            scanaddMessage.setText(error);

                            ToastUtil.showErrorDialogL(ScanAddActivity.this, title, error.trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        scanaddMessage.setTextColor(ContextCompat.getColor(ScanAddActivity.this, R.color.orange));
                        scanaddMessage.setText(getResources().getString(R.string.json_error));
                        ToastUtil.showErrorDialog(ScanAddActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                // Network failures land here with a generic error; nothing is retried.
                ToastUtil.showErrorDialog(ScanAddActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans or results without data are ignored, leaving type and MAC unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN_ONE) {
                // The HMS scan kit returns its HmsScan under the "SCAN_RESULT" extra.
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj != null) {
                    LogUtils.i(obj.originalValue);

                    // Needs exactly 13 characters after trimming: one type character plus a
                    // 12-character MAC. For example, "2A1B2C3D4E5F6" gives type "2" and field
                    // "A1B2C3D4E5F6"; any other length only shows an error.
                    if (obj.originalValue.trim().length() != 13) {
                        ToastUtil.showErrorDialog(ScanAddActivity.this, title, getResources().getString(R.string.error_input_mac));
                    } else {
                        erweimaType = obj.originalValue.trim().substring(0, 1);
                        String substring = obj.originalValue.substring(1);
                        scanaddDevicemac.setText(substring);
                    }
                }
            }
        }
    }


    /**
     * 获取盒子Mac地址信息
     */
    public void getBoxMacAddressInfo() {
        //从盒子获取地址信息
        String getBoxMacAddressInfo = ProtocolBase.getBoxMacs(scanaddDevicemac.getText().toString().trim());

        // ProtocolBase builds the query as hex text, which is converted to raw bytes for the
        // datagram.
        byte[] data = WriterUtil.hexTobytes(getBoxMacAddressInfo);

        // Each call, retries included, takes a UDPReceived from getUdpBuild with no address and
        // stores it in the shared field that cancelAdd stops.
        udpReceived = UDPReceived.getUdpBuild(null);
        udpReceived.setUdpReceiveCallback(new UDPReceived.OnUDPReceiveCallbackBlock() {

            @Override
            public void OnParserComplete(DatagramPacket datagramPacket, String receiverip) {
                //消息正常返回进入到此回调 receiverip是回调的IP
                byte[] data = datagramPacket.getData();
                // The hex text is only logged; parsing below uses the DataConvert form.
                final String rec = WriterUtil.byteArrToHex(data);
                LogUtils.i("getBoxMacAddressInfo ---> " + rec);

                String hexString = DataConvert.bytesArray2HexString(data);
                // A reply that converts to empty text is dropped without changing any state.
                if (TextUtils.isEmpty(hexString)) {
                    return;
                }
                // The box MAC is hex characters 4 to 15: i=0 takes character 4 and i=11 takes
                // character 15, giving 12 characters, or six bytes.
                StringBuffer macAddress = new StringBuffer();
                for (int i = 0; i < 12; i++) {
                    macAddress.append(hexString.substring(i + 4, 5 + i));
                }
                // Characters 16 to 27 hold the MAC the reply is meant for. It is compared with
                // ProtocolBase.getLocalMac(), and replies for a different MAC are only logged.
                String receiveThisMacAddress = hexString.substring(16, 28);
                LogUtils.i("receiveThisMacAddress ---> " + receiveThisMacAddress);
                final String macAddressString = macAddress.toString();
                String localMacAddress = ProtocolBase.getLocalMac();
                LogUtils.i("macAddressString ---> " + macAddressString);
                LogUtils.i("localMacAddress ---> " + localMacAddress);


                if (receiveThisMacAddress.equalsIgnoreCase(localMacAddress)) {
                    // A packet whose source MAC equals the local MAC is skipped as well.
                    if (!macAddressString.equalsIgnoreCase(localMacAddress)) {
                        // Characters 32 to 35 are read as a 16-bit hex length. When it is zero the
                        // device list stays empty and the data sent is just "00" plus the box MAC.
                        int lenData = Integer.valueOf(hexString.substring(32, 36), 16);
                        StringBuilder deviceList = new StringBuilder();
                        if (lenData > 0) {
                            // The record count is in characters 36 to 37, and records of 14 hex
                            // characters follow from 38. With i=1 the loop takes 38 to 51, and
                            // with i=2 it takes 52 to 65, each followed by a comma.
                            int deviceCount = Integer.valueOf(hexString.substring(36, 38), 16);
                            int end = 36;
                            //每条设备记录占14个十六进制字符
                            for (int i = 1; i <= deviceCount; i++) {
                                int start = end + 2;
                                end = end + 14;
                                deviceList.append(hexString.substring(start, end + 2));
                                deviceList.append(",");
                            }
                        }

                        // With two records the result is "R1,R2,00" followed by the 12 MAC
                        // characters; any colons are removed from the MAC.
                        StringBuilder stringBuilder = deviceList.append("00")
                                .append(macAddress.toString().replace(":", ""));
                        // The first valid reply wins: the flag is set before posting, so a
                        // duplicate reply or a pending timer cannot post a second time.
                        if (!isGetBoxAddressInfoSuccess) {
                            isGetBoxAddressInfoSuccess = true;
                            // The server post is run through runOnUiThread so it happens on the
                            // main thread, whichever thread delivered the packet.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i("receiverip ---> " + receiverip);
                                    LogUtils.i("macAddressString ---> " + macAddressString);
                                    LogUtils.i("stringBuilder.toString() ---> " + stringBuilder.toString());
                                    //发送数据到服务器
                                    postJson(stringBuilder.toString(), receiverip, macAddressString);

                                }
                            });
                        } else {
                            LogUtils.i("isGetBoxAddressInfoSuccess");
                        }
                    }
                } else {
                    LogUtils.i("收到的是其他人的消息...不做处理...");
                }

            }
        });
        // The send happens after the callback is registered, so the callback is already in place
        // when a reply arrives.
        udpReceived.sendMessage(data);

        // Each send schedules its own five-second check. Counts 1 to 3 resend, and count 4, about
        // 20 seconds after the first send, gives up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A success or cancel flag, or a destroyed screen, ends the retry chain here.
                if (!isGetBoxAddressInfoSuccess && !isDestroyed()) {
                    //等待五秒后还没有成功则发起重发获取地址信息操作
                    sendGetMacAddressInfoCount++;
                    if (sendGetMacAddressInfoCount > 3) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // Stops the discovery socket and sets both flags so nothing continues
                        // after the failure message.
                        cancelAdd();
                        ToastUtil.showErrorDialog(ScanAddActivity.this, title, getResources().getString(R.string.get_mac_error));
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getBoxMacAddressInfo();
                            }
                        });
                    }
                } else {
                    LogUtils.i("isGetBoxAddressInfoSuccess");
                }
            }
        }, 5000);
    }

    private void postJson(String dataStr, String ip, String ourMacAdd){
        // Defaults to 0 when no user id is stored; the id is sent as text.
        int userid = SpUtil.getInt(this, "userid", 0);
        String token = SpUtil.getString(this, "token");

        // The data parameter carries the device-list string assembled from the discovery reply.
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("userId", String.valueOf(userid));
        params.put("data", dataStr);

        // The tag lets onDestroy cancel this request.
        OkGoUtil.postRequest("https://api.example/mobile/addBox2New", "ADDBOX2", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String substring = code.substring(0, 1);
                // The dialog closes only on 4xx or 5xx. On other statuses it stays up, because
                // success continues into the secret write and the error paths below close it
                // themselves.
                if ("4".equals(substring) || "5".equals(substring)) {
                    mProgressDialog.dismiss();
                }

                LogUtils.i("code ---> " + response.code());
                //按http状态码首位区分处理
                if ("4".equals(substring)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(ScanAddActivity.this, "token", "");
                        Intent intent = new Intent(ScanAddActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(ScanAddActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(substring)) {
                    ToastUtil.showErrorDialogL(ScanAddActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        AddBox2Bean addBox2Bean = gson.fromJson(response.body(), AddBox2Bean.class);

                        if (addBox2Bean.getCode() == 0) {
                            // Commas are removed from the returned data to form the secret, so
                            // "ab,cd" becomes "abcd"; it is sent to the IP the box replied from.
                            String deviceSecret = addBox2Bean.getData().replace(",", "");

                            setDeviceSecretToBox(ip, deviceSecret, ourMacAdd);
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            String error = addBox2Bean.getErr().replace("java.lang.Exception:", "");

                            scanaddMessage.setTextColor(ContextCompat.getColor(ScanAddActivity.this, R.color.orange));
                            scanaddMessage.setText(error);

                            ToastUtil.showErrorDialogL(ScanAddActivity.this, title, error.trim());

                            // After a server rejection the discovery socket is stopped and further
                            // replies are ignored.
                            cancelAdd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        scanaddMessage.setTextColor(ContextCompat.getColor(ScanAddActivity.this, R.color.orange));
                        scanaddMessage.setText(getResources().getString(R.string.json_error));
                        ToastUtil.showErrorDialog(ScanAddActivity.this,
                                title,
                                getResources().getString(R.string.json_error));

                        cancelAdd();
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialog.dismiss();
                // A failed request also stops the UDP stage so no retry timer continues.
                cancelAdd();
                LogUtils.i("response ---> " + response.body());
                ToastUtil.showErrorDialog(ScanAddActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }


    /**
     * 发送设备密钥包
     */
    private void setDeviceSecretToBox(final String ipAddress, final String deviceSecret, final String ourMacAdd) {
        //发送数据包
        String deviceData = ProtocolBase.setDeviceSecret("05",
                ourMacAdd,
                deviceSecret.getBytes());
        // ProtocolBase builds the packet from "05", the box MAC and the secret's bytes in the
        // platform default charset, then it is converted to raw bytes.
        byte[] data = WriterUtil.hexTobytes(deviceData);

        // The discovery instance is replaced with one aimed at the box's IP, so cancelAdd now
        // stops this stage.
        udpReceived = UDPReceived.getUdpBuild(ipAddress);
        udpReceived.setUdpReceiveCallback(new UDPReceived.OnUDPReceiveCallbackBlock() {
            @Override
            public void OnParserComplete(DatagramPacket datagramPacket, String receiverip) {
                byte[] data = datagramPacket.getData();
                String hexString = DataConvert.bytesArray2HexString(data);
                StringBuffer macAddress = new StringBuffer();
                //解析Mac地址
                for (int i = 0; i < 12; i++) {
                    // Uses the same offsets as discovery: hex characters 4 to 15 are the sender's
                    // MAC.
                    macAddress.append(hexString.substring(i + 4, 5 + i));
                }
                final String macAddressString = macAddress.toString();
                String localMacAddress = ProtocolBase.getLocalMac();
                LogUtils.i("macAddressString ---> " + macAddressString);
                LogUtils.i("localMacAddress ---> " + localMacAddress);
                // Any reply whose MAC differs from the local MAC counts as the acknowledgement;
                // the rest of the payload is not checked.
                if (!macAddressString.equalsIgnoreCase(localMacAddress)) {
                    //如果没有成功且取消操作没有被触发
                    if (!isSetDeviceSecretSuccess) {
                        // The first acknowledgement wins; later ones are only logged.
                        isSetDeviceSecretSuccess = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.i("添加成功");
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                // On this route the success dialog is what returns the result and
                                // closes the screen.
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
        udpReceived.sendMessage(data);

        // Uses the same five-second check as discovery, but the limit is 3: sends go out at about
        // 0, 5 and 10 seconds, and failure is reported at about 15 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //等待五秒后如果还没成功
                if (!isSetDeviceSecretSuccess && !isDestroyed()) {
                    sendSetDeviceSecretCount++;
                    if (sendSetDeviceSecretCount >= 3) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.showErrorDialog(ScanAddActivity.this, title, "写入DeviceSecret失败");
                        LogUtils.i("写入DeviceSecret失败");
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setDeviceSecretToBox(ipAddress, deviceSecret, ourMacAdd);
                            }
                        });
                    }
                }

            }
        }, 5000);
    }


    //弹出添加成功框
    private void showSuccessDialog() {
        // Outside touches are ignored; the confirm action returns result code 110 with an empty
        // intent and finishes.
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(R.string.adddevices_success)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        ScanAddActivity.this.setResult(110, intent);
                        ScanAddActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限申请成功
     *
     * @param requestCode
     * @param list
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // The scanner opens whenever the camera is held, even if read-storage was denied.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            openScan();
        }
    }

    /**
     * 权限申请失败
     *
     * @param requestCode
     * @param list
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

    }

    /**
     * 调用扫描方法
     */
    private void openScan() {
        // Limited to QR codes; the result comes back to onActivityResult under
        // REQUEST_CODE_SCAN_ONE.
        ScanUtil.startScan(ScanAddActivity.this, REQUEST_CODE_SCAN_ONE,
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }

}
