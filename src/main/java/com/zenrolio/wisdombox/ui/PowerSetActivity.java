/*
 * Lets the user edit a device's maximum power, overload-protection flag and warning percentage,
 * then saves them to a server. onCreate reads id, type, retePower, maxP, maxPwarn and maxPFlag
 * from the launching Intent and shows them in the threshold text, radio buttons, seek bar and
 * switch. The listeners from initSwitch, initRadio and initSeekbar then keep those fields in step
 * with what the user does. Save checks maxP against retePower, then sends the three values by POST
 * (type 3) or PUT (any other type). When the body's code is 0, the screen sets result 110 and
 * finishes one second later.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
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
import com.zenrolio.wisdombox.bean.SwichTimeBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

public class PowerSetActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.powerset_threshold)
    TextView powersetThreshold;
    @BindView(R.id.powerset_warning)
    TextView powersetWarning;
    @BindView(R.id.powerset_seekbar)
    SeekBar powersetSeekbar;
    @BindView(R.id.powerset_radgroup)
    RadioGroup radgroup;
    @BindView(R.id.powerset_rad01)
    RadioButton powersetRad01;
    @BindView(R.id.powerset_rad02)
    RadioButton powersetRad02;
    @BindView(R.id.powerset_rad03)
    RadioButton powersetRad03;
    @BindView(R.id.powerset_rad04)
    RadioButton powersetRad04;
    @BindView(R.id.powerset_switch)
    Switch powersetSwitch;
    @BindView(R.id.right)
    TextView right;

    /**
     * Device id, put into the request URL's %d slot.
     */
    private int id;
    private int maxP;//功率最大值
    /**
     * 1 while the protection switch is on and 0 while it is off; sent as MaxPFlag.
     */
    private int maxPFlag;//是否限制最大值
    /**
     * Warning percentage sent as MaxPwarn; 50 is what the seek bar mapping gives at progress 0,
     * and it is kept when the Intent has no larger value.
     */
    private int maxPwarn = 50;//限制功率最大阈值
    /**
     * Compared with 3 on save to choose the endpoint and HTTP method.
     */
    private int type;
    /**
     * Rated power: the upper bound for maxP on save and in the custom dialog, and maxP's value
     * when the Intent carries none.
     */
    private int retePower;//额定功率
    private Intent powerIntent;
    /**
     * Built once in onCreate and shown while a save is in flight; dismissed in both request
     * callbacks and in onDestroy.
     */
    private QMUITipDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_set);
        // Must follow setContentView so the views exist, and precede every use of the bound fields
        // below.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.max_function_set);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.save);

        // Any extra that is missing reads as 0.
        powerIntent = getIntent();
        id = powerIntent.getIntExtra("id", 0);
        type = powerIntent.getIntExtra("type", 0);
        retePower = powerIntent.getIntExtra("retePower", 0);
        maxP = powerIntent.getIntExtra("maxP", 0);
        // 0 means no limit was set, so the rated power is shown and adopted. For example,
        // retePower 3000 with no maxP gives "3000W" and maxP 3000, which passes the save check
        // unchanged.
        if (maxP == 0) {
            powersetThreshold.setText(retePower + "W");
            maxP = retePower;
        } else {
            powersetThreshold.setText(maxP + "W");
        }

        // A preset button is checked only on an exact match with 1000, 2000 or 5000. Any other
        // value, such as an adopted rated power of 3000, checks the custom button.
        if (maxP == 1000) {
            powersetRad01.setChecked(true);
        } else if (maxP == 2000) {
            powersetRad02.setChecked(true);
        } else if (maxP == 5000) {
            powersetRad03.setChecked(true);
        } else {
            powersetRad04.setChecked(true);
        }

        int warn = powerIntent.getIntExtra("maxPwarn", 0);
        // A warn of 50 or less, including a missing extra, leaves the default of 50.
        if (warn > 50) {
            maxPwarn = warn;
        }
        // Inverse of the listener's mapping, progress = (percent - 50) * 2. For example, 80% gives
        // progress 60, and the listener turns 60 back into 60 / 2 + 50 = 80.
        powersetSeekbar.setProgress((maxPwarn - 50) * 2);
        powersetWarning.setText(maxPwarn + "%");

        //获取过载保护
        maxPFlag = powerIntent.getIntExtra("maxPFlag", 0);
        // Set before initSwitch installs its listener; that listener would ignore this change
        // anyway, because it is not a press.
        if (1 == maxPFlag) {
            powersetSwitch.setChecked(true);
        } else {
            powersetSwitch.setChecked(false);
        }
        LogUtils.i("type ---> " + type);
        // Listeners are attached only after the initial state is set, so the setProgress above
        // does not run through the seek bar listener.
        initSwitch();
        initRadio();
        initSeekbar();
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.saving))
                .create();
        // A tap outside cannot close the loading dialog, so it stays up until a callback or
        // onDestroy dismisses it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        initTheme();
    }

    /**
     * Themes 1 and 2 restyle the switch, radio buttons, texts and seek bar; any other theme value,
     * which comes from BaseActivity, leaves the layout's own styling.
     */
    private void initTheme() {
        if (1 == theme) {
            powersetSwitch.setThumbResource(R.drawable.switch_thumb_theme1);
            powersetSwitch.setTrackResource(R.drawable.switch_track_theme1);
            powersetRad01.setBackgroundResource(R.drawable.power_radio_selector_theme1);
            powersetRad02.setBackgroundResource(R.drawable.power_radio_selector_theme1);
            powersetRad03.setBackgroundResource(R.drawable.power_radio_selector_theme1);
            powersetRad04.setBackgroundResource(R.drawable.power_radio_selector_theme1);
            powersetRad01.setTextColor(ContextCompat.getColorStateList(this, R.drawable.power_radio_textcolor_theme1));
            powersetRad02.setTextColor(ContextCompat.getColorStateList(this, R.drawable.power_radio_textcolor_theme1));
            powersetRad03.setTextColor(ContextCompat.getColorStateList(this, R.drawable.power_radio_textcolor_theme1));
            powersetRad04.setTextColor(ContextCompat.getColorStateList(this, R.drawable.power_radio_textcolor_theme1));
            powersetThreshold.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            powersetWarning.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            // SRC_ATOP tints the thumb and the progress drawable in the theme colour while keeping
            // their shapes.
            powersetSeekbar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.theme_1), PorterDuff.Mode.SRC_ATOP);
            powersetSeekbar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.theme_1), PorterDuff.Mode.SRC_ATOP);
        } else if (2 == theme) {
            powersetSwitch.setThumbResource(R.drawable.switch_thumb_theme2);
            powersetSwitch.setTrackResource(R.drawable.switch_track_theme2);
            powersetRad01.setBackgroundResource(R.drawable.power_radio_selector_theme2);
            powersetRad02.setBackgroundResource(R.drawable.power_radio_selector_theme2);
            powersetRad03.setBackgroundResource(R.drawable.power_radio_selector_theme2);
            powersetRad04.setBackgroundResource(R.drawable.power_radio_selector_theme2);
            powersetRad01.setTextColor(ContextCompat.getColorStateList(this, R.drawable.power_radio_textcolor_theme2));
            powersetRad02.setTextColor(ContextCompat.getColorStateList(this, R.drawable.power_radio_textcolor_theme2));
            powersetRad03.setTextColor(ContextCompat.getColorStateList(this, R.drawable.power_radio_textcolor_theme2));
            powersetRad04.setTextColor(ContextCompat.getColorStateList(this, R.drawable.power_radio_textcolor_theme2));
            powersetThreshold.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            powersetWarning.setTextColor(ContextCompat.getColor(this, R.color.theme_2));
            powersetSeekbar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.theme_2), PorterDuff.Mode.SRC_ATOP);
            powersetSeekbar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.theme_2), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void initSeekbar() {
        powersetSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.i("progress ---> " + progress);
                //跟进进度动态更新阈值
                int max = progress / 2 + 50;
                // Updated on every change, whether from a drag or from code, so the value sent on
                // save always matches the displayed percentage.
                maxPwarn = max;
                powersetWarning.setText(max + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.i("onStopTrackingTouch ---> ");
            }
        });
    }

    private void initSwitch() {
        powersetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //监听手动点击
                if (!buttonView.isPressed()) {
                    return;
                }
                if (powersetSwitch.isChecked()) {
                    maxPFlag = 1;
                } else {
                    maxPFlag = 0;
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.right})
    public void onViewClicked(View view) {
        // Back closes the screen without saving; right is the save action.
        switch (view.getId()) {
            case R.id.back:
                PowerSetActivity.this.finish();
                break;
            case R.id.right://保存
                //校验数据
                if (maxP > retePower) {
                    showNumberError();
                } else {
                    mProgressDialog.show();
                    // Both URL templates end in %d, which the send methods fill with the device
                    // id.
                    if (3 == type) {
                        sendSocketPowerSet("https://server.example/mobile/socketDevice/setMaxPower/%d");
                    } else {
                        sendPowerSet("https://server.example/mobile/boxline/security/power/%d");//最大功率设置请求
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests by tag so their callbacks do not touch this finished screen,
        // and closes the loading dialog if it is still up.
        super.onDestroy();
        OkGoUtil.cancalRequest("GETMAXPOWER");
        OkGoUtil.cancalRequest("SETPOWER");
        OkGoUtil.cancalRequest("SETSOCKETPOWER");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Click listeners are used rather than a RadioGroup change listener, so tapping an already
     * checked button still resets maxP or reopens the custom dialog. Preset values are not checked
     * against retePower here; that check happens on save.
     */
    private void initRadio() {
        powersetRad01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                powersetRad01.setChecked(true);
                //更新显示
                maxP = 1000;
                powersetThreshold.setText(maxP + "W");
            }
        });

        powersetRad02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                powersetRad02.setChecked(true);
                //更新显示
                maxP = 2000;
                powersetThreshold.setText(maxP + "W");
            }
        });

        powersetRad03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                powersetRad03.setChecked(true);
                //更新显示
                maxP = 5000;
                powersetThreshold.setText(maxP + "W");
            }
        });

        powersetRad04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maxP keeps its previous value until the dialog accepts a number, so cancelling
                // leaves the old limit in place.
                powersetRad04.setChecked(true);
                //弹框，输入最大值
                showCustom();
            }
        });
    }

    /**
     * Numeric-input dialog for a custom maximum. Cancel just closes it; confirm parses the text
     * into maxP and closes only when the value is within the rated power.
     */
    private void showCustom() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(R.string.set_power_max)
                .setPlaceholder(R.string.set_power_max_info)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input does nothing, and the dialog stays open.
                        if (text != null && text.length() > 0) {
                            LogUtils.i(text.toString().trim());
                            try {
                                // Text that does not parse, for example a value beyond int range
                                // such as "99999999999", shows the error and leaves maxP and the
                                // dialog unchanged.
                                maxP = Integer.parseInt(text.toString().trim());
                            } catch (NumberFormatException e) {
                                showNumberError();
                                return;
                            }
                            // The parsed value is already stored in maxP at this point. With
                            // retePower 2500, input 3000 shows the error and save will refuse it;
                            // input 2200 shows "2200W" and closes the dialog.
                            if (maxP > retePower) {
                                showNumberError();
                            } else {
                                //更新显示
                                powersetThreshold.setText(maxP + "W");
                                dialog.dismiss();
                            }
                        }

                    }
                })
                .show();
    }

    private void showNumberError() {
        // The error text formats the rated power into the error_number_error string resource.
        String hint = String.format(getResources().getString(R.string.error_number_error), retePower);
        ToastUtil.showErrorDialogL(this, title, hint);
    }

    /**
     * POSTs the current maxP, maxPFlag and maxPwarn to a socket device endpoint under the tag
     * SETSOCKETPOWER. It reports the outcome through dialogs and, on success, returns result 110
     * to the caller.
     */
    private void sendSocketPowerSet(String url) {
        LogUtils.i("id ---> " + id);
        LogUtils.i("MaxP ---> " + maxP);
        LogUtils.i("MaxPFlag ---> " + maxPFlag);
        LogUtils.i("MaxPwarn ---> " + maxPwarn);

        // For example, id 7 turns the template's trailing %d into 7.
        url = String.format(url, id);
        // The token saved in SpUtil goes with the request; a 401 reply clears it below.
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(3);
        map.put("MaxP", String.valueOf(maxP));
        map.put("MaxPFlag", String.valueOf(maxPFlag));
        map.put("MaxPwarn", String.valueOf(maxPwarn));
        OkGoUtil.postRequest(url, "SETSOCKETPOWER", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // The HTTP status is sorted by its first digit: 4xx and 5xx show errors, and
                // anything else has its body parsed.
                String code = String.valueOf(response.code());
                String substring = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(substring)) {
                    // 401 clears the stored token and opens the password login screen on top of
                    // this one; other 4xx codes show the no_rule message.
                    if ("401".equals(code)) {
                        SpUtil.putString(PowerSetActivity.this, "token", "");
                        Intent intent = new Intent(PowerSetActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(PowerSetActivity.this, title, getResources().getString(R.string.no_rule));
                    }

                } else if ("5".equals(substring)) {
                    ToastUtil.showErrorDialogL(PowerSetActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        // A null body, malformed JSON or any other exception in this block shows
                        // the json_error message.
                        SwichTimeBean switchBean = new Gson().fromJson(response.body(), SwichTimeBean.class);
                        if (switchBean.getCode() == 0) {
                            ToastUtil.showSuccessDialog(PowerSetActivity.this, title, getResources().getString(R.string.save_success));
                            // The one-second delay leaves the success dialog visible before result
                            // 110 is set and the screen finishes.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent();
                                    setResult(110, intent);
                                    finish();
                                }

                            }, 1000);
                        } else {
                            ToastUtil.showErrorDialog(PowerSetActivity.this, title, switchBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(PowerSetActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                String message = response.body();
                LogUtils.i("error --->" + message);
                ToastUtil.showErrorDialog(PowerSetActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * Same payload and reply handling as sendSocketPowerSet, but sent as a PUT under the tag
     * SETPOWER to the other endpoint.
     */
    private void sendPowerSet(String url) {
        LogUtils.i("id ---> " + id);
        LogUtils.i("MaxP ---> " + maxP);
        LogUtils.i("MaxPFlag ---> " + maxPFlag);
        LogUtils.i("MaxPwarn ---> " + maxPwarn);

        url = String.format(url, id);
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(3);
        map.put("MaxP", String.valueOf(maxP));
        map.put("MaxPFlag", String.valueOf(maxPFlag));
        map.put("MaxPwarn", String.valueOf(maxPwarn));
        OkGoUtil.putRequest(url, "SETPOWER", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                String code = String.valueOf(response.code());
                // Same first-digit sorting of the status as in the socket variant: 4, 5, or parse
                // the body.
                String substring = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(substring)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(PowerSetActivity.this, "token", "");
                        Intent intent = new Intent(PowerSetActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(PowerSetActivity.this, title, getResources().getString(R.string.no_rule));
                    }

                } else if ("5".equals(substring)) {
                    ToastUtil.showErrorDialogL(PowerSetActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        SwichTimeBean switchBean = new Gson().fromJson(response.body(), SwichTimeBean.class);
                        if (switchBean.getCode() == 0) {
                            ToastUtil.showSuccessDialog(PowerSetActivity.this, title, getResources().getString(R.string.save_success));
                            // One second for the success dialog, then result 110 is returned and
                            // the screen finishes.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent();
                                    setResult(110, intent);
                                    finish();
                                }

                            }, 1000);
                        } else {
                            ToastUtil.showErrorDialog(PowerSetActivity.this, title, switchBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(PowerSetActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                String message = response.body();
                LogUtils.i("error --->" + message);
                ToastUtil.showErrorDialog(PowerSetActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
