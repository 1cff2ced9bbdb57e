/*
 * Shows one fault message handed over by the launching screen and lets the user mark it as
 * fault-free or faulty. onCreate reads the message id, title, text and list position from the
 * starting intent. The submit click checks that a radio button is picked and passes the chosen
 * status to sendconfirm, which posts it with the stored token. The response decides the outcome: a
 * 401 clears the token and opens the password login screen, other 4xx and 5xx codes show error
 * dialogs, and a body with code 0 shows success and, one second later, returns result 101 carrying
 * the position.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FaultContentActivity extends BaseActivity {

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
    @BindView(R.id.faultcontent_content)
    EditText faultcontentContent;
    @BindView(R.id.faultcontent_title)
    TextView faultcontentTitle;
    @BindView(R.id.faultcontent_msg)
    TextView faultcontentMsg;
    @BindView(R.id.faultcontent_noerror)
    RadioButton faultcontentNoerror;
    @BindView(R.id.faultcontent_overerror)
    RadioButton faultcontentOvererror;
    /**
     * Defaults to 0 when the intent has no id extra, and becomes the last path segment of the
     * confirm URL.
     */
    private int id = 0;//messageId
    private Intent faultIntent;
    private String contentTitle;
    private String contentMsg;
    /**
     * Row index from the caller, or -1 when absent; it is sent back unchanged in the result intent
     * so the caller can tell which entry was confirmed.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faultcontent);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it styles the title bar views that binding
        // assigns.
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.fault_feedback);
        faultIntent = getIntent();
        id = faultIntent.getIntExtra("id", 0);
        contentTitle = faultIntent.getStringExtra("title");
        faultcontentTitle.setText(contentTitle);
        contentMsg = faultIntent.getStringExtra("msg");
        faultcontentMsg.setText(contentMsg);
        position = faultIntent.getIntExtra("position", -1);
        LogUtils.i("position ---> " + position);
    }

    @OnClick({R.id.back, R.id.faultcontent_cancel, R.id.faultcontent_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            // Cancel works exactly like back: no result is set, so the caller gets the default
            // canceled result.
            case R.id.faultcontent_cancel:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.faultcontent_submit:
                // Nothing is sent until one of the two radio buttons is checked; with neither
                // checked, only an error dialog appears.
                if (faultcontentNoerror.isChecked() || faultcontentOvererror.isChecked()) {
                    int status = 2; //2，无故障；3，有故障
                    if (faultcontentNoerror.isChecked())
                        status = 2;
                    else
                        status = 3;
                    sendconfirm(status);
                } else {
                    ToastUtil.showErrorDialogL(this, title, getResources().getString(R.string.select_faultcontent));
                    return;
                }
                break;
        }
    }

    // 发送确认状态
    private void sendconfirm(int status) {
        // The message id is appended as a path segment, so id 57 ends the path with /confirm/57.
        String url = "https://api.sample-host.example/mobile/message/confirm/" + id;
        LogUtils.i("url ---> " + url);
        // The token saved under the key token goes with the request; a 401 below overwrites it
        // with an empty string.
        String token = SpUtil.getString(FaultContentActivity.this, "token");
        Map<String, String> param = new HashMap<>(1);
        // The status travels as a string form field, either 2 or 3.
        param.put("status", String.valueOf(status));
        OkGoUtil.postRequest(url, "CONFIRM", token, param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only the first digit of the HTTP status picks the branch: 401 gives 4, 503 gives
                // 5, and 200 falls through to body parsing.
                String codex = String.valueOf(response.code());
                String code = codex.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)) {
                    //4 客户端错误
                    if ("401".equals(codex)) {
                        // The rejected token is replaced with an empty string before the password
                        // login screen starts; this activity itself is not finished.
                        SpUtil.putString(FaultContentActivity.this, "token", "");
                        Intent intent = new Intent(FaultContentActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else
                        ToastUtil.showErrorDialogL(FaultContentActivity.this, title, getResources().getString(R.string.no_rule));
                } else if ("5".equals(code)) {
                    //5服务端错误
                    ToastUtil.showErrorDialogL(FaultContentActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        // Any status outside 4xx and 5xx is parsed as JSON; a parse failure, or a
                        // null bean from an empty body, lands in the catch block with the
                        // json_error message.
                        FaultFeedbackBean bean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        // Only an application code of 0 counts as success; any other code shows
                        // the server's err text.
                        if (bean.getCode() == 0) {
                            ToastUtil.showSuccessDialog(FaultContentActivity.this, title, getResources().getString(R.string.fault_success));
                            // The success dialog shows first, and the result is returned 1000 ms
                            // later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The starting intent is reused as the result, so it still
                                    // carries id, title and msg alongside position, under result
                                    // code 101.
                                    Intent intent = getIntent();
                                    intent.putExtra("position", position);
                                    setResult(101, intent);
                                    finish();
                                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                                }
                            }, 1000);
                        } else
                            ToastUtil.showErrorDialog(FaultContentActivity.this, title, bean.getErr());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(FaultContentActivity.this, title, getResources().getString(R.string.json_error));
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures reported by the request library show the same weizhicuowu message as a
                // 5xx status; the body is only logged.
                super.onError(response);
                String error = response.body();
                LogUtils.i("error --->" + error);
                ToastUtil.showErrorDialog(FaultContentActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
