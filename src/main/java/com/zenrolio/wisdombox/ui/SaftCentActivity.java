/*
 * Binds its views with Butter Knife, themes the title bar and the gesture switch, and routes row
 * clicks to the password, phone and gesture-setting screens. A click leaves the gesture switch
 * already in its new state. sendGestureSwitch then checks for a local gesture and a network before
 * sending a PUT to GESTURESWITCH, and it sets the switch back on any failure. Only a code 0 reply
 * writes the new state to preferences, and onResume reads that stored state again, so the switch
 * shows what was last confirmed.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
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
import com.zenrolio.wisdombox.http.Apis;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.util.WriterUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全中心: change password, change phone, the gesture lock switch and the gesture setting. The
 * switch reads and stores "isIsStartGesture" as MainActivity does.
 */
public class SaftCentActivity extends BaseActivity {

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
    @BindView(R.id.set_gesture_switch)
    Switch setGestureSwitch;
    @BindView(R.id.change_mobile)
    TextView changeMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saftcent);
        // Must follow setContentView; the @BindView fields are null until this runs, and every
        // line below uses them.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.saft_cent);
        // theme comes from BaseActivity: values 1 and 2 pick matching switch drawables, and any
        // other value keeps the layout's own.
        if (1 == theme) {
            setGestureSwitch.setThumbResource(R.drawable.switch_thumb_theme1);
            setGestureSwitch.setTrackResource(R.drawable.switch_track_theme1);
        } else if (2 == theme) {
            setGestureSwitch.setThumbResource(R.drawable.switch_thumb_theme2);
            setGestureSwitch.setTrackResource(R.drawable.switch_track_theme2);
        }
        // A click has already toggled the switch, so isChecked is the state asked for.
        setGestureSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener rather than a checked-change listener, so the setChecked calls
                // in onResume and in the failure paths send no request.
                sendGestureSwitch(setGestureSwitch.isChecked());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on return, so a phone or gesture changed on another screen shows here.
        changeMobile.setText(WriterUtil.midleReplaceStar(SpUtil.getString(this, "mobile")));
        // Defaults to off when nothing has been stored yet.
        setGestureSwitch.setChecked(SpUtil.getBoolean(this, "isIsStartGesture", false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the switch request by its tag when the screen goes away.
        OkGoUtil.cancalRequest("GESTURESWITCH");
    }

    @OnClick({R.id.back, R.id.change_psd_layout, R.id.set_gesture_info, R.id.set_gesture_right, R.id.change_mobile_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.change_psd_layout:
                startActivity(new Intent(this, ChangePsdActivity.class));
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            // Both gesture rows open the same screen.
            case R.id.set_gesture_info:
            case R.id.set_gesture_right:
                // MODE_SET makes GestureLoginActivity store a new gesture instead of checking one;
                // it is started without waiting for a result.
                Intent intent = new Intent(this, GestureLoginActivity.class);
                intent.putExtra("mode", GestureLoginActivity.MODE_SET);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.change_mobile_layout:
                startActivity(new Intent(this, OldMobileActivity.class));
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
        }
    }

    /**
     * Turns the gesture lock on or off on the server, and stores the new state once it answers
     * code 0. Any failure puts the switch back.
     */
    private void sendGestureSwitch(final boolean open) {
        // Turning on needs a gesture stored locally first; with none, the switch goes back off and
        // nothing is sent. Turning off skips this check.
        if (open && TextUtils.isEmpty(SpUtil.getString(this, "gesturePassword"))) {
            setGestureSwitch.setChecked(false);
            ToastUtil.showErrorDialog(this, title, getResources().getString(R.string.gesture_set_first));
            return;
        }
        if (!NetWorkUtil.isNetWorkAvailable(this, title)) {
            LogUtils.i("没网络");
            // !open is the state before the click; for example, a failed attempt to turn on puts
            // the switch back off.
            setGestureSwitch.setChecked(!open);
            return;
        }
        Map<String, String> params = new HashMap<>(1);
        // Sent as the text "true" or "false".
        params.put("isStartGesture", String.valueOf(open));
        OkGoUtil.putRequest(Apis.GESTURESWITCH, "GESTURESWITCH", SpUtil.getString(this, "token"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                // Only the first digit of the status is compared: "4" and "5" are errors, and
                // anything else is parsed as JSON.
                String head = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(head)) {
                    // Every 4xx reverts the switch before choosing between a new login and the
                    // error tip.
                    setGestureSwitch.setChecked(!open);
                    if ("401".equals(code)) {
                        SpUtil.putString(SaftCentActivity.this, "token", "");
                        startActivity(new Intent(SaftCentActivity.this, LoginPsdActivity.class));
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(SaftCentActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(head)) {
                    setGestureSwitch.setChecked(!open);
                    ToastUtil.showErrorDialogL(SaftCentActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        FaultFeedbackBean bean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        if (0 == bean.getCode()) {
                            // The preference is written only here, after the server confirms with
                            // code 0.
                            SpUtil.putBoolean(SaftCentActivity.this, "isIsStartGesture", open);
                        } else {
                            setGestureSwitch.setChecked(!open);
                            ToastUtil.showErrorDialog(SaftCentActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that does not parse, or a null bean from an empty body, reverts
                        // the switch just as a refused request does.
                        setGestureSwitch.setChecked(!open);
                        ToastUtil.showErrorDialog(SaftCentActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setGestureSwitch.setChecked(!open);
                ToastUtil.showErrorDialog(SaftCentActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
