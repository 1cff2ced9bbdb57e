/*
 * Lets the user add a friend by phone number. The user types a mobile number or picks one from
 * contacts, requests an SMS code for it, types the code into the message field and submits both to
 * the server. Clicks from the four bound views all arrive in onViewClicked, which checks the input
 * and then calls getVerification or sendAddFriend. The right title button instead goes through the
 * READ_CONTACTS permission check to the contact picker, whose result fills the number field in
 * onActivityResult. The shared tipDialog and color are set up in onCreate and initTheme, and
 * onDestroy cancels both tagged requests, the dialog and the countdown.
 */
package com.zenrolio.wisdombox.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.bean.VerifyCodeBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.MobileNoUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.widget.CountDownTimerUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class AddFriendActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.add_mobile)
    EditText addMobile;
    @BindView(R.id.add_msg)
    EditText addMsg;
    @BindView(R.id.add_verification)
    TextView addVerification;
    @BindView(R.id.add_error)
    TextView addError;
    @BindView(R.id.addfriend_complete)
    TextView addfriendComplete;

    /**
     * Created afresh on each code request and kept so onDestroy can cancel the running countdown.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Loading spinner built once in onCreate, shown while the code request runs and dismissed by
     * either callback or by onDestroy.
     */
    private QMUITipDialog tipDialog;
    /**
     * Accent color chosen by initTheme and used for the verify button text. It is also handed to
     * each new countdown, so initTheme must run before getVerification.
     */
    private int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriend);
        // Binding must come before setTitleBar and the text calls below, because until then every
        // @BindView field is null.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.add_friend);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.address_book);

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();

        initTheme();
    }

    /**
     * Maps the inherited theme value to an accent color. Values 1 and 2 also restyle the submit
     * button's background, while any other value keeps the layout's background and uses
     * R.color.main. For example, theme 2 gives sharp_corner_round_theme2 and theme_2.
     */
    private void initTheme() {
        if (1 == theme) {
            addfriendComplete.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
            color = ContextCompat.getColor(this, R.color.theme_1);
        } else if (2 == theme) {
            addfriendComplete.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
            color = ContextCompat.getColor(this, R.color.theme_2);
        }else {
            color=  ContextCompat.getColor(this, R.color.main);
        }
        addVerification.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags match the ones passed in sendAddFriend and getVerification, so requests still
        // pending when the screen closes are cancelled.
        OkGoUtil.cancalRequest("SENDVERIFRIEND");
        OkGoUtil.cancalRequest("ADDFRIEND");
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * One handler serves all four views. Input errors are written into addError rather than shown
     * as dialogs.
     */
    @OnClick({R.id.add_verification, R.id.back, R.id.right, R.id.addfriend_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_verification:
                // Empty input is checked before format so the user gets the more specific message.
                // Whitespace-only input counts as empty because of trim.
                if (TextUtils.isEmpty(addMobile.getText().toString().trim())) {
                    addError.setText(R.string.input_phone);
                } else {
                    if (MobileNoUtil.isMobileNO(addMobile.getText().toString().trim())) {
                        getVerification();
                    } else {
                        addError.setText(R.string.input_right_phone);
                    }
                }
                break;
            case R.id.addfriend_complete:
                if (TextUtils.isEmpty(addMobile.getText().toString().trim())) {
                    addError.setText(R.string.input_phone);
                } else {
                    if (MobileNoUtil.isMobileNO(addMobile.getText().toString().trim())) {
                        // The message field holds the SMS code, sent as the code parameter.
                        // Submitting therefore needs a valid number and a non-empty code.
                        if (TextUtils.isEmpty(addMsg.getText().toString().trim())) {
                            addError.setText(R.string.input_msg);
                        } else {
                            sendAddFriend();
                        }
                    } else {
                        addError.setText(R.string.input_right_phone);
                    }
                }
                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.right:
                String[] perms = {Manifest.permission.READ_CONTACTS};
                // If READ_CONTACTS is already held, the picker opens at once. Otherwise the prompt
                // with request code 200 runs, onPermissionsGranted opens the picker on approval,
                // and a denial does nothing.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    gotoAddress();
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.request_address_book), 200, perms);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handing the result on to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void gotoAddress() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picking from phone-number rows returns a data URI for one phone entry, which
        // onActivityResult queries for the number and display name.
        intent.setType("vnd.android.cursor.dir/phone_v2");
        // Request code 112 is not checked in onActivityResult, so any OK result that carries data
        // is treated as a picked contact.
        startActivityForResult(intent, 112);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or null data leaves the number field untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (null == data) {
            return;
        }
        //处理返回的data,获取选择的联系人信息
        try {
            if (data.getData() != null) {
                ContentResolver contentResolver = getContentResolver();
                // The projection order fixes the column indexes read below: index 0 is the number
                // and index 1 the display name.
                Cursor cursor = contentResolver.query(data.getData(),
                        new String[]{
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        }, null, null, null);

                // If several rows come back, each one overwrites the field, so the last row's
                // number wins.
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    name = name.replaceAll(" ", "");
                    String number = cursor.getString(0);
                    // Spaces and dashes are stripped, and then only the last 11 characters are
                    // kept. For example, a 14-character result drops its first three characters,
                    // while 11 or fewer stay as they are.
                    number = number.replaceAll(" ", "").replaceAll("-", "");
                    if (number.length() > 11) {
                        number = number.substring(number.length() - 11, number.length());
                    }
                    LogUtils.i("name ---> " + name);
                    LogUtils.i("number ---> " + number);
                    addMobile.setText(number);
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure while reading the cursor is only printed, and the number field keeps
            // whatever it held.
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        gotoAddress();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Posts the number and code with the stored login token under tag ADDFRIEND. The reply is
     * sorted by the first digit of its HTTP status before the body is parsed.
     */
    private void sendAddFriend() {
        String token = SpUtil.getString(this, "token");
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("mobile", addMobile.getText().toString().trim());
        params.put("code", addMsg.getText().toString().trim());
        OkGoUtil.postRequest("https://app-server.example/mobile/friend/add", "ADDFRIEND", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Takes the leading digit of the status: 403 gives "4", 500 gives "5", and 200
                // falls through to body parsing.
                String substring = String.valueOf(response.code()).substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(substring)) {
                    // A 401 clears the saved token and opens the password login screen, while this
                    // screen stays in the back stack. Other 4xx codes show the no_rule error.
                    if ("401".equals(String.valueOf(response.code()))) {
                        //清空token
                        SpUtil.putString(AddFriendActivity.this, "token", "");
                        Intent intent = new Intent(AddFriendActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(AddFriendActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(substring)) {
                    ToastUtil.showErrorDialogL(AddFriendActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        FaultFeedbackBean verifyCodeBean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        // The body's own code field decides success. A value of 0 shows the
                        // success dialog and closes the screen after 2000 ms, and any other value
                        // shows the server's err text.
                        if (0 == verifyCodeBean.getCode()) {
                            ToastUtil.showSuccessDialog(AddFriendActivity.this, title, getResources().getString(R.string.addsuccess));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                                }
                            }, 2000);
                        } else {
                            ToastUtil.showErrorDialog(AddFriendActivity.this, title, verifyCodeBean.getErr());
                        }
                    } catch (Exception e) {
                        // Malformed JSON, or an empty body that parses to null, lands here and
                        // shows json_error.
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(AddFriendActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(AddFriendActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    private void getVerification() {
        // A total of 120000 ms with 1000 ms ticks gives a two-minute countdown on the verify
        // button. The timer starts before the request, so it runs even when sending fails.
        countDownTimer = new CountDownTimerUtils(addVerification, 120000, 1000,color);
        countDownTimer.start();
        LogUtils.i("getVerification");
        tipDialog.show();
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("phone", addMobile.getText().toString().trim());
        // This request goes out with an empty token and the number as the phone parameter. It is
        // tagged SENDVERIFRIEND so onDestroy can cancel it.
        OkGoUtil.getRequets("https://app-server.example/mobile/sendVerificationCodeSMS2friend", "SENDVERIFRIEND", "", params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is dismissed first in both callbacks, so it closes whatever the body
                // holds.
                tipDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    VerifyCodeBean verifyCodeBean = new Gson().fromJson(response.body(), VerifyCodeBean.class);
                    // A code of 0 means the SMS was sent. Otherwise the server's err text is shown
                    // in the error line.
                    if (0 == verifyCodeBean.getCode()) {
                        addError.setText(R.string.send_success);

                    } else {
                        addError.setText(verifyCodeBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    addError.setText(R.string.weizhicuowu);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
                addError.setText(R.string.send_error);
            }
        });
    }
}
