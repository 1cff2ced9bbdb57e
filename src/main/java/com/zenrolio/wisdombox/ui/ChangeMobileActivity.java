/*
 * Lets the user bind a new mobile number after the old number has already been verified, with the
 * old number and its SMS code arriving as intent extras. The user types a new number, requests an
 * SMS code for it, then submits all four values to the server. Clicks go through onViewClicked,
 * which validates input and writes any problem into the single error text view before it calls
 * getVerification or changeMobile. Both requests carry tags so onDestroy can cancel them. On
 * success the stored mobile is replaced and the screen closes with result code 121 after a
 * two-second pause.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.widget.CountDownTimerUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

public class ChangeMobileActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;

    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.changemobile_mobile)
    EditText changemobileMobile;
    @BindView(R.id.changemobile_msg)
    EditText changemobileMsg;
    @BindView(R.id.changemobile_verification)
    TextView verification;
    @BindView(R.id.changemobile_error)
    TextView changemobileError;
    @BindView(R.id.login_submit)
    TextView loginSubmit;

    /**
     * Set by initTheme and reused by getVerification, so the countdown label keeps the theme
     * color.
     */
    private int color;//当前主题颜色

    /**
     * A new timer is created for each code request, and onDestroy cancels only the latest one.
     */
    private CountDownTimerUtils countDownTimer;//倒计时

    private Intent changeMoblieIntent;//接收传过来的数据

    private String oldcode;//旧手机号验证码

    private String oldphone;//旧手机号

    private QMUITipDialog tipDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changemobile);
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        title.setText(R.string.new_phone);

        changeMoblieIntent = getIntent();
        // getStringExtra yields null when the extra is absent, and changeMobile sends these values
        // without checking them.
        oldcode = changeMoblieIntent.getStringExtra("oldcode");
        oldphone = changeMoblieIntent.getStringExtra("oldphone");

        LogUtils.i("oldphone ---> " + oldphone);
        // Built once here so that getVerification, its callbacks and onDestroy all share one
        // dialog instance.
        tipDialog = new QMUITipDialog.Builder(ChangeMobileActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.sending))
                .create();

        // Must run after ButterKnife.bind, because it writes to loginSubmit and verification.
        initTheme();

    }

    /**
     * 设置皮肤
     */
    private void initTheme() {
        // theme is inherited from BaseActivity. Values 1 and 2 select their own color and button
        // background, and any other value falls back to the main color.
        if (1 == theme) {
            color = ContextCompat.getColor(ChangeMobileActivity.this, R.color.theme_1);
            loginSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme1);

        } else if (2 == theme) {
            color = ContextCompat.getColor(ChangeMobileActivity.this, R.color.theme_2);
            loginSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme2);


        } else {
            color = ContextCompat.getColor(ChangeMobileActivity.this, R.color.main);
            loginSubmit.setBackgroundResource(R.drawable.sharp_corner_round);

        }
        //设置获取验证码的文字颜色
        verification.setTextColor(color);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These tags match the ones used in getVerification and changeMobile, so callbacks for
        // pending requests cannot write to the views of a destroyed activity.
        OkGoUtil.cancalRequest("VERIFYCODE2");
        OkGoUtil.cancalRequest("UPDATEPHONE");
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @OnClick({R.id.back, R.id.changemobile_verification, R.id.login_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.changemobile_verification:
                // An empty field reports input_phone before the format check runs. Only a number
                // that passes MobileNoUtil.isMobileNO starts the countdown and the code request.
                if (TextUtils.isEmpty(changemobileMobile.getText().toString().trim())) {
                    changemobileError.setText(R.string.input_phone);

                } else if (!MobileNoUtil.isMobileNO(changemobileMobile.getText().toString().trim())) {
                    changemobileError.setText(R.string.input_right_phone);


                } else {
                    getVerification();

                }

                break;
            case R.id.login_submit:
                // Submit repeats both number checks and then requires a non-empty code. The old
                // number and old code from the intent are not checked here.
                if (TextUtils.isEmpty(changemobileMobile.getText().toString().trim())) {
                    changemobileError.setText(R.string.input_phone);

                } else if (!MobileNoUtil.isMobileNO(changemobileMobile.getText().toString().trim())) {
                    changemobileError.setText(R.string.input_right_phone);

                } else if (TextUtils.isEmpty(changemobileMsg.getText().toString().trim())) {
                    changemobileError.setText(R.string.input_msg);

                } else {
                    changeMobile();
                }

                break;
        }
    }

    /**
     * 修改绑定手机号
     */
    private void changeMobile() {
        // Without a network the request is skipped entirely and only a log line is written.
        if (!NetWorkUtil.isNetWorkAvailable(this, title)) {
            LogUtils.i("没网络");
            return;
        }
        String url = "https://server.example/mobile/user/updatePhone";
        String tag = "UPDATEPHONE";
        String token = SpUtil.getString(this, "token");
        // The capacity of 4 matches the fields sent: the old number and code from the intent, and
        // the new number and code typed here.
        Map<String, String> params = new HashMap<>(4);
        params.put("mobileOld", oldphone);
        params.put("verifyCodeOld", oldcode);
        params.put("mobile", changemobileMobile.getText().toString().trim());
        params.put("verifyCode", changemobileMsg.getText().toString().trim());
        OkGoUtil.postRequest(url, tag, token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Takes the first digit of the HTTP status: 401 gives "4" and 503 gives "5". Any
                // other leading digit, such as the 2 of 200, falls through to JSON parsing.
                String responseCode = String.valueOf(response.code()).substring(0, 1);
                LogUtils.i("code ---> " + response.code());

                if ("4".equals(responseCode)) {
                    // Only 401 empties the stored token and opens the password login screen, and
                    // this activity stays open. Every other 4xx status shows no_rule.
                    if ("401".equals(String.valueOf(response.code()))) {
                        SpUtil.putString(ChangeMobileActivity.this, "token", "");

                        startActivity(new Intent(ChangeMobileActivity.this, LoginPsdActivity.class));
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        changemobileError.setText(R.string.no_rule);
                    }
                    //被拒绝了
                } else if ("5".equals(responseCode)) {
                    ToastUtil.showErrorDialogL(ChangeMobileActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        FaultFeedbackBean faultFeedbackBean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        // A body code of 0 means success, and the stored mobile becomes the new
                        // number. Any other code shows the server's err text.
                        if (0 == faultFeedbackBean.getCode()) {
                            SpUtil.putString(ChangeMobileActivity.this, "mobile", changemobileMobile.getText().toString().trim());
                            changemobileError.setText(R.string.change_phone_success);

                            ToastUtil.showSuccessDialog(ChangeMobileActivity.this, title, getResources().getString(R.string.change_phone_success));
                            // The success dialog stays up for 2000 ms before result code 121 is
                            // set for the starting activity and this one finishes.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent();
                                    ChangeMobileActivity.this.setResult(121, intent);//设置状态码

                                    ChangeMobileActivity.this.finish();
                                    ChangeMobileActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                                }
                            }, 2000);

                        } else {
                            changemobileError.setText(faultFeedbackBean.getErr());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        changemobileError.setText(R.string.weizhicuowu);
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(ChangeMobileActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getVerification() {
        // The countdown starts before the request is sent and keeps running even if the request
        // fails. 120000 ms at 1000 ms ticks gives 120 updates of the verification label, drawn in
        // the theme color.
        countDownTimer = new CountDownTimerUtils(verification, 120000, 1000, color);
        countDownTimer.start();
        tipDialog.show();
        String url = "https://server.example/mobile/sendVerificationCodeSMS";
        String tag = "VERIFYCODE2";
        // The code request carries an empty token, unlike changeMobile, which sends the stored
        // one.
        String token = "";
        Map<String, String> params = new HashMap<>(1);
        params.put("phone", changemobileMobile.getText().toString().trim());
        OkGoUtil.getRequets(url, tag, token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    VerifyCodeBean verifyCodeBean = new Gson().fromJson(response.body(), VerifyCodeBean.class);
                    if (0 == verifyCodeBean.getCode()) {
                        changemobileError.setText(R.string.send_success);
                    } else {
                        changemobileError.setText(verifyCodeBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    changemobileError.setText(R.string.json_error);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tipDialog.dismiss();
                changemobileError.setText(R.string.send_error);
            }
        });

    }


}
