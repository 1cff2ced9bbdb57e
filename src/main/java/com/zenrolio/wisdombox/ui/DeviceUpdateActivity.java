/*
 * Shows a device's current and latest firmware versions, read from the launching Intent, and runs
 * a firmware upgrade through the server. Confirming the dialog posts an upgrade request. Once the
 * server accepts it, a 12-second delay leads to getUpdateResult, which polls the upgrade status
 * and schedules a 5-second check that either polls again or, after 16 checks, reports a timeout.
 * The shared fields sendCount and isSuccess hold the polling state, and any path that reaches a
 * final answer sets isSuccess so the pending check stops. A loading dialog stays up for the whole
 * exchange, and a confirmed success returns result code 110 to the caller.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.DeviceUpDateBean;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 固件更新
 */

public class DeviceUpdateActivity extends BaseActivity {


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
    @BindView(R.id.current_version)
    TextView currentVersion;
    @BindView(R.id.new_version)
    TextView newVersion;
    @BindView(R.id.deviceupdate_info)
    TextView deviceupdateInfo;
    @BindView(R.id.deviceupdate_btn)
    TextView deviceupdateBtn;

    private Intent updateIntent;//接收上一页面的值
    private String name;
    /**
     * Both default to 0 when the Intent lacks them, and both requests send them as deviceId and
     * deviceType.
     */
    private int id;
    private int type;
    /**
     * The "" initializers are replaced in onCreate by getStringExtra, which yields null for a
     * missing extra; the button check uses TextUtils.isEmpty, so it handles null and empty alike.
     */
    private String version = "";
    private String version_last = "";
    /**
     * Built once in onCreate and reused for every upgrade attempt; it is shown on confirm and
     * dismissed by each path that ends the exchange.
     */
    private QMUITipDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceupdate);
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(DeviceUpdateActivity.this, titleTheme, back, title, right, rightMenu);

        title.setText(R.string.device_update);

        updateIntent = getIntent();
        name = updateIntent.getStringExtra("name");
        id = updateIntent.getIntExtra("id", 0);
        type = updateIntent.getIntExtra("type", 0);
        version = updateIntent.getStringExtra("version");
        version_last = updateIntent.getStringExtra("version_last");

        LogUtils.i("name ---> " + name);
        LogUtils.i("id ---> " + id);
        LogUtils.i("type ---> " + type);

        currentVersion.setText(version);
        newVersion.setText(version_last);

        // The button is disabled only when both versions are present and equal. For example,
        // "1.0.2" and "1.0.2" disable it, while "1.0.2" against "1.0.3", or a missing value on
        // either side, leaves it enabled.
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(version_last) && version.equals(version_last)) {
            deviceupdateBtn.setBackgroundResource(R.drawable.sharp_corner_hint_15);
            deviceupdateBtn.setTextColor(ContextCompat.getColor(DeviceUpdateActivity.this, R.color.white));
            deviceupdateBtn.setEnabled(false);
            deviceupdateInfo.setText(R.string.update_isnew);
        } else {
            deviceupdateBtn.setBackgroundResource(R.drawable.sharp_corner_cyan_15);
            deviceupdateBtn.setTextColor(ContextCompat.getColor(DeviceUpdateActivity.this, R.color.main));
            deviceupdateBtn.setEnabled(true);
            deviceupdateInfo.setText(R.string.update_isnotnew);
        }

        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.updating))
                .create();
        // Touching outside cannot close the loading dialog, so it stays up until code dismisses
        // it.
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The tags match those passed to postRequest. Cancelling them and clearing the Handler
        // keeps the delayed first poll, the 5-second checks and their dialogs from running after
        // the screen is gone.
        OkGoUtil.cancalRequest("DEVICEUPGRADE");
        OkGoUtil.cancalRequest("UPGRADERESULT");
        mHandler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }

    @OnClick({R.id.back, R.id.deviceupdate_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.deviceupdate_btn:
                showUpdateDialog();
                break;
            default:
                break;
        }
    }

    private void showUpdateDialog() {
        // The template gets name and version_last in that order, so the message names the device
        // and the version it will move to.
        String updateinfo = String.format(getResources().getString(R.string.updatainfo), name, version_last);
        QMUIDialog.MessageDialogBuilder updateDialog = new QMUIDialog.MessageDialogBuilder(this);
        updateDialog.setTitle(R.string.update)
                .setMessage(updateinfo)
                .addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // The counter and flag are reset before each run, so a second upgrade on
                        // the same screen gets a fresh budget of 16 checks instead of inheriting a
                        // spent one.
                        mProgressDialog.show();
                        sendCount = 0;
                        isSuccess = false;
                        sendUpdate();
                    }
                })
                .show();
    }

    private void sendUpdate() {
        // With no network the loading dialog is dismissed and nothing is sent, so the screen does
        // not stay stuck on the spinner.
        if (!NetWorkUtil.isNetWorkAvailable(DeviceUpdateActivity.this, title)) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            LogUtils.i("没网络");
            return;
        }

        String mToken = SpUtil.getString(DeviceUpdateActivity.this, "token");

        Map<String, String> payParams = new HashMap<>(2);
        payParams.put("deviceType", String.valueOf(type));
        payParams.put("deviceId", String.valueOf(id));

        OkGoUtil.postRequest("https://service.example/mobile/version/upgrade", "DEVICEUPGRADE", mToken, payParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The first digit of the HTTP status picks the branch. For example, 401 gives "4"
                // and goes to the login path, 403 gives "4" and shows no_rule, 502 gives "5", and
                // 200 falls through to parsing the body.
                String code = String.valueOf(response.code());
                String code1 = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code1)) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    if ("401".equals(code)) {
                        // Clearing the saved token before opening the login screen makes the next
                        // request need a fresh login.
                        SpUtil.putString(DeviceUpdateActivity.this, "token", "");
                        Intent intent = new Intent(DeviceUpdateActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        DeviceUpdateActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceUpdateActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(code1)) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    ToastUtil.showErrorDialogL(DeviceUpdateActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        // A body code of 0 means the server took the upgrade request; any other
                        // code shows the server's err text. A body that cannot be parsed, or
                        // parses to null, throws into the catch below.
                        FaultFeedbackBean deviceUpdateBean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        if (deviceUpdateBean.getCode() == 0) {


                            // The first status poll waits 12 seconds after acceptance. The loading
                            // dialog stays up during the wait, and onDestroy removes this runnable
                            // if the screen closes first.
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    LogUtils.i("getUpdateResult");
                                    getUpdateResult();
                                }
                            }, 12000);


                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            ToastUtil.showErrorDialog(DeviceUpdateActivity.this, title, deviceUpdateBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.showErrorDialog(DeviceUpdateActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed upgrade request ends the attempt, so the dialog is dismissed here. No
                // poll is scheduled, and the button stays usable for a retry.
                super.onError(response);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.showErrorDialog(DeviceUpdateActivity.this, title, getResources().getString(R.string.weizhicuowu));

            }
        });
    }

    /**
     * sendCount counts 5-second checks in the current attempt. isSuccess is set once any final
     * answer arrives, including errors and a failed upgrade, and not only on success.
     */
    private int sendCount = 0;
    private boolean isSuccess = false;
    /**
     * Created during construction on the main thread, so every runnable posted to it runs on the
     * main thread.
     */
    private final Handler mHandler = new Handler();

    private void getUpdateResult() {
        if (!NetWorkUtil.isNetWorkAvailable(DeviceUpdateActivity.this, title)) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            LogUtils.i("没网络");
            return;
        }

        String mToken = SpUtil.getString(DeviceUpdateActivity.this, "token");

        Map<String, String> payParams = new HashMap<>(2);
        payParams.put("deviceType", String.valueOf(type));
        payParams.put("deviceId", String.valueOf(id));

        OkGoUtil.postRequest("https://service.example/mobile/version/getUpgradeResult", "UPGRADERESULT", mToken, payParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String code1 = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code1)) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    // Unlike the upgrade request, each final branch here also sets isSuccess,
                    // which stops the 5-second check that is already scheduled.
                    isSuccess = true;

                    if ("401".equals(code)) {
                        SpUtil.putString(DeviceUpdateActivity.this, "token", "");
                        Intent intent = new Intent(DeviceUpdateActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        DeviceUpdateActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(DeviceUpdateActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(code1)) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    isSuccess = true;
                    ToastUtil.showErrorDialogL(DeviceUpdateActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        DeviceUpDateBean deviceUpDateBean = new Gson().fromJson(response.body(), DeviceUpDateBean.class);
                        // Result 2 means the upgrade succeeded and 3 means it failed. Any other
                        // result leaves isSuccess false and the dialog up, so the next check polls
                        // again.
                        if (deviceUpDateBean.getCode() == 0) {
                            DeviceUpDateBean.DataBean data = deviceUpDateBean.getData();
                            int result = data.getResult();
                            //升级成功
                            if (2 == result) {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                isSuccess = true;
                                showSuccessDialog();
                                //升级失败
                            } else if (3 == result) {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                isSuccess = true;
                                showErrorDialog();
                            }
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            isSuccess = true;
                            ToastUtil.showErrorDialog(DeviceUpdateActivity.this, title, deviceUpDateBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        isSuccess = true;
                        ToastUtil.showErrorDialog(DeviceUpdateActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure while polling shows an error but leaves isSuccess false and
                // the dialog up, so the scheduled check keeps polling until a final answer or the
                // timeout.
                ToastUtil.showErrorDialog(DeviceUpdateActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });

        // Each call schedules one check, whether or not its response has arrived. A check that
        // runs before a late response issues another poll. Timing: the first poll is about 12 s
        // after acceptance, checks follow every 5 s at 17, 22, and so on, and the 16th check,
        // about 92 s after acceptance, gives up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isSuccess) {
                    sendCount++;

                    if (sendCount >= 16) {//80秒还没返回成功改为升级失败
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        showOvertimeDialog();
                        LogUtils.i("升级超时失败");
                    } else {
                        // The check already runs on the main thread through mHandler, so this runs
                        // the next poll at once. That poll schedules the following check itself.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getUpdateResult();
                            }
                        });
                    }
                }
            }
        }, 5000);
    }

    /**
     * Shown when 16 checks pass without a final answer. It only closes itself, so the user stays
     * on this screen.
     */
    private void showOvertimeDialog() {
        QMUIDialog.MessageDialogBuilder errorDialog = new QMUIDialog.MessageDialogBuilder(this);
        errorDialog.setMessage(R.string.update_timeout)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Confirming returns result code 110 with an empty Intent and closes the screen. Touching
     * outside cannot dismiss it, so the result is only set through the button.
     */
    private void showSuccessDialog() {
        String updateinfo = String.format(getResources().getString(R.string.update_success), name);
        QMUIDialog.MessageDialogBuilder successDialog = new QMUIDialog.MessageDialogBuilder(this);

        successDialog.setTitle(R.string.update)
                .setMessage(updateinfo)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        Intent updateData = new Intent();
                        setResult(110, updateData);
                        finish();
                        DeviceUpdateActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                })
                .show();
    }

    /**
     * Shown for upgrade result 3. The screen stays open and the button keeps its state, so the
     * user can start another attempt.
     */
    private void showErrorDialog() {
        QMUIDialog.MessageDialogBuilder errorDialog = new QMUIDialog.MessageDialogBuilder(this);
        errorDialog.setTitle(R.string.update)
                .setMessage(getResources().getString(R.string.update_error))
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
