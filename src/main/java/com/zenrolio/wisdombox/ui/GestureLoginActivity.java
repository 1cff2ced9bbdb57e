/*
 * Collects a tapped dot sequence and, on confirm, sends it to the server: a PUT to RESETGESTURE in
 * set mode, otherwise a POST to GESTURE. Each dot tap appends to the shared gesture buffer and
 * disables that dot. Clear empties the buffer and re-enables every dot, and sendGesture snapshots
 * the buffer into the request. The reply handler branches on the HTTP status first and parses the
 * JSON body only for statuses outside 4xx and 5xx. Then onGestureSet stores an accepted gesture,
 * or in check mode the activity returns its result and closes.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.http.Apis;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手势密码: the user taps the dots of a 3x3 grid in order, and the sequence of dot numbers
 * ("1593") is the gesture. With the extra "mode" = MODE_SET (SaftCentActivity) it stores a new
 * gesture; otherwise it checks one and returns result code 101 with the extras "result" (1 when
 * the server accepts the gesture, else 0) and "id" (handed back as it came in).
 */
public class GestureLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of the "mode" extra that switches the screen to storing a gesture; any other value, or
     * none, means checking.
     */
    public static final String MODE_SET = "set";
    /**
     * Set only after the server answers a check, so a caller must compare the result code against
     * this before reading the extras.
     */
    public static final int RESULT_GESTURE = 101;
    /**
     * Order matters: the dot at index i contributes digit i + 1, so gesture_dot1 adds "1" and
     * gesture_dot9 adds "9".
     */
    private static final int[] DOT_IDS = {R.id.gesture_dot1, R.id.gesture_dot2, R.id.gesture_dot3,
            R.id.gesture_dot4, R.id.gesture_dot5, R.id.gesture_dot6, R.id.gesture_dot7,
            R.id.gesture_dot8, R.id.gesture_dot9};

    private TextView title;
    private TextView gestureInput;
    private final Button[] dots = new Button[DOT_IDS.length];
    /**
     * Digits tapped so far. A dot is disabled once tapped, so each digit appears at most once and
     * the string holds at most nine characters.
     */
    private final StringBuilder gesture = new StringBuilder();
    private boolean setMode;
    /**
     * Echoed back unchanged in the check result; 0 when the extra is missing.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        RelativeLayout titleTheme = findViewById(R.id.title_theme);
        ImageButton back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        TextView right = findViewById(R.id.right);
        ImageView rightMenu = findViewById(R.id.right_menu);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        gestureInput = findViewById(R.id.gesture_input);
        TextView gestureTip = findViewById(R.id.gesture_tip);

        // equals is called on the constant, so a missing extra (null) simply means check mode.
        setMode = MODE_SET.equals(getIntent().getStringExtra("mode"));
        id = getIntent().getIntExtra("id", 0);
        title.setText(setMode ? R.string.set_gesture : R.string.gesture_check);
        gestureTip.setText(setMode ? R.string.gesture_tip_set : R.string.gesture_tip_check);

        for (int i = 0; i < DOT_IDS.length; i++) {
            dots[i] = findViewById(DOT_IDS[i]);
            dots[i].setOnClickListener(this);
        }
        back.setOnClickListener(this);
        findViewById(R.id.gesture_clear).setOnClickListener(this);
        findViewById(R.id.gesture_confirm).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tags are cancelled whichever mode ran, matching the tags sendGesture passes for
        // each mode.
        OkGoUtil.cancalRequest("GESTURE");
        OkGoUtil.cancalRequest("RESETGESTURE");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {
            // No result is set, so the caller gets RESULT_CANCELED.
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        } else if (viewId == R.id.gesture_clear) {
            clearGesture();
        } else if (viewId == R.id.gesture_confirm) {
            // An empty gesture is rejected here and never sent.
            if (gesture.length() == 0) {
                ToastUtil.showErrorDialog(this, title, getResources().getString(R.string.gesture_empty));
            } else if (setMode) {
                sendGesture(Apis.RESETGESTURE, "RESETGESTURE");
            } else {
                sendGesture(Apis.GESTURE, "GESTURE");
            }
        } else {
            // A dot: each one counts once, so it is disabled until the input is cleared.
            for (int i = 0; i < DOT_IDS.length; i++) {
                if (DOT_IDS[i] == viewId) {
                    gesture.append(i + 1);
                    dots[i].setEnabled(false);
                }
            }
            // Shows the whole buffer after each tap, not just the new digit.
            gestureInput.setText(gesture);
        }
    }

    private void clearGesture() {
        // setLength(0) empties the same builder that sendGesture reads on the next confirm.
        gesture.setLength(0);
        gestureInput.setText("");
        for (Button dot : dots) {
            dot.setEnabled(true);
        }
    }

    /**
     * Sends the gesture as "gesturePwd": RESETGESTURE stores it as the new one, GESTURE checks it.
     */
    private void sendGesture(String url, String tag) {
        // Without a network nothing is sent and the input is kept, so the user can confirm again.
        if (!NetWorkUtil.isNetWorkAvailable(this, title)) {
            LogUtils.i("没网络");
            return;
        }
        // Snapshot taken now, so onGestureSet stores exactly what was sent even if more dots are
        // tapped while the request is in flight.
        final String gesturePwd = gesture.toString();
        Map<String, String> params = new HashMap<>(1);
        params.put("gesturePwd", gesturePwd);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                // Only the first digit of the status is compared. For example, 401 and 403 give
                // "4", 503 gives "5", and 200 falls through to parsing the body.
                String head = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(head)) {
                    if ("401".equals(code)) {
                        // The stored token is blanked before the login screen opens, so later
                        // requests do not send the rejected token.
                        SpUtil.putString(GestureLoginActivity.this, "token", "");
                        startActivity(new Intent(GestureLoginActivity.this, LoginPsdActivity.class));
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(GestureLoginActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(head)) {
                    ToastUtil.showErrorDialogL(GestureLoginActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        FaultFeedbackBean bean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        if (setMode) {
                            onGestureSet(bean, gesturePwd);
                        } else {
                            // A wrong gesture returns result 0, and the caller shows gesture_error.
                            Intent data = new Intent();
                            // Maps the server's code 0 to result 1 and any other code to 0.
                            data.putExtra("result", 0 == bean.getCode() ? 1 : 0);
                            data.putExtra("id", id);
                            setResult(RESULT_GESTURE, data);
                            finish();
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        }
                    } catch (Exception e) {
                        // Reached when the body is not valid JSON for FaultFeedbackBean, or is
                        // empty so that Gson yields null and getCode throws. The screen stays open
                        // with the input kept.
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(GestureLoginActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(GestureLoginActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        };
        // Setting uses PUT and checking uses POST; both send the gesturePwd parameter with the
        // stored token.
        if (setMode) {
            OkGoUtil.putRequest(url, tag, SpUtil.getString(this, "token"), params, callback);
        } else {
            OkGoUtil.postRequest(url, tag, SpUtil.getString(this, "token"), params, callback);
        }
    }

    /**
     * Code 0 stores the new gesture under the key MainActivity uses and closes after the tip.
     */
    private void onGestureSet(FaultFeedbackBean bean, String gesturePwd) {
        // Only code 0 stores the gesture locally; SaftCentActivity requires this same key before
        // it lets the lock switch turn on.
        if (0 == bean.getCode()) {
            SpUtil.putString(this, "gesturePassword", gesturePwd);
            ToastUtil.showSuccessDialog(this, title, getResources().getString(R.string.gesture_set_success));
            // Closing waits one second so the success tip can be read; the delay is posted on the
            // title view.
            title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }
            }, 1000);
        } else {
            // On refusal the dots are reset so a different gesture can be entered straight away.
            clearGesture();
            ToastUtil.showErrorDialog(this, title, bean.getErr());
        }
    }
}
