/*
 * Screen for adding a timed task to one device. The user picks a repeat mode, a set of weekdays,
 * and an open and/or close time through bottom-sheet dialogs, then confirms to post the task to
 * the server. The device id and type arrive as Intent extras: type 3 selects the socket-device
 * endpoint and any other value the box-line endpoint. The dialogs write into shared fields
 * (repeat, info2, openTime, closeTime) and into the on-screen text views. The confirm handler
 * validates the text views, then sendAddTiming builds the form from the fields. A repeat mode must
 * be chosen before the weekday dialog will open.
 */
package com.zenrolio.wisdombox.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.zenrolio.wisdombox.bean.AddBoxBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The theme value read by the dialog styling code is not declared here, so it is inherited from
 * BaseActivity. Values 1 and 2 select alternate colours and drawables; any other value keeps the
 * defaults.
 */
public class AddTimingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    /**
     * These four text views double as form state: the confirm handler checks whether they are
     * empty rather than checking the fields, and each is written only when its dialog is
     * confirmed.
     */
    @BindView(R.id.repet_info)
    TextView repetInfo;
    @BindView(R.id.repet_day)
    TextView repetDay;
    @BindView(R.id.open_info)
    TextView openInfo;
    @BindView(R.id.close_info)
    TextView closeInfo;
    /**
     * Used only to read the id and type extras in onCreate.
     */
    private Intent addTimingSetIntent;
    private int id = 0;//当前设备ID
    private int type = 0;//当前类型 3 智能排插
    private int repeat = -1;//-1 未选择 0 单次 1 自定义
    private int openHour = 0;//时
    private int openMinute = 0;//分
    private int closeHour = 0;//时
    private int closeMinute = 0;//分
    /**
     * Zero-padded "HH:mm" text set only by the time dialog's confirm button; it stays null until
     * then, and sendAddTiming sends an empty value for null or empty.
     */
    private String openTime;
    private String closeTime;
    /**
     * One dialog serves both the open and the close picker; the flag passed to showOpen decides
     * which fields it writes.
     */
    private Dialog openDialog;
    private Dialog repeatDialog;
    private Dialog cutsomDialog;
    private Dialog singleDialog;
    private QMUITipDialog mProgressDialog;//提示Dialog
    /**
     * Shown just before the request is posted, and dismissed in both request callbacks and in
     * onDestroy.
     */
    private QMUITipDialog mProgressDialog2;//提示Dialog
    //选中的星期，以-分隔
    private StringBuffer info2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timingadd);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; the theme call right after relies on those fields.
        ButterKnife.bind(this);
        //设置主题
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        title.setText(getResources().getString(R.string.timing_add));
        right.setText(R.string.confirm);
        right.setVisibility(View.VISIBLE);
        addTimingSetIntent = getIntent();
        if (addTimingSetIntent != null) {
            // Missing extras fall back to 0 for both values, so a missing type posts to the
            // box-line endpoint and a missing id is formatted into the URL as 0.
            id = addTimingSetIntent.getIntExtra("id", 0);
            type = addTimingSetIntent.getIntExtra("type", 0);
            LogUtils.i("id ---> " + id);
            LogUtils.i("type"+" ---> " + type);
        }
        mProgressDialog = new QMUITipDialog.Builder(AddTimingActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);


        mProgressDialog2 = new QMUITipDialog.Builder(AddTimingActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.saving))
                .create();

        // Touching outside does not dismiss the saving tip, so the indicator stays up until a
        // callback or onDestroy dismisses it.
        mProgressDialog2.setCanceledOnTouchOutside(false);


        // The dialogs are created once and reused; each show method re-inflates and sets fresh
        // content on its dialog every time it opens.
        initDialog();
    }

    /**
     * Creates the four bottom-style dialogs that the show methods fill. They must exist before any
     * row is clicked, which holds because onCreate calls this after binding.
     */
    private void initDialog() {
        //初始化
        openDialog = new Dialog(AddTimingActivity.this, R.style.BottomDialog);
        repeatDialog = new Dialog(AddTimingActivity.this, R.style.BottomDialog);
        singleDialog = new Dialog(AddTimingActivity.this, R.style.BottomDialog);
        cutsomDialog = new Dialog(AddTimingActivity.this, R.style.BottomDialog);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged "ADDTIMING", the same tag sendAddTiming posts with, when the
        // screen is destroyed mid-request.
        OkGoUtil.cancalRequest("ADDTIMING");
        if (mProgressDialog2 != null) {
            // Dismissed here so the saving dialog does not outlive the activity window.
            mProgressDialog2.dismiss();
        }
    }

    @OnClick({R.id.back, R.id.right, R.id.timingadd_open, R.id.timingadd_repet, R.id.timingadd_day, R.id.timingadd_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Called after finish so the fade applies to this closing transition.
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.right:
                // Checks run in order: repeat mode, weekdays, then times. The first empty one
                // shows its error and stops. Only one of open and close time is required; the
                // other is then sent empty.
                if (TextUtils.isEmpty(repetInfo.getText().toString().trim())) {
                    ToastUtil.showErrorDialog(this, repetInfo, getResources().getString(R.string.choise_timing_frequency));
                    return;
                }
                if (TextUtils.isEmpty(repetDay.getText().toString().trim())) {
                    ToastUtil.showErrorDialog(this, repetInfo, getResources().getString(R.string.choise_week_frequency));
                    return;
                }
                if (TextUtils.isEmpty(openInfo.getText().toString().trim()) && TextUtils.isEmpty(closeInfo.getText().toString().trim())) {
                    ToastUtil.showErrorDialog(this, repetInfo, getResources().getString(R.string.choise_timing_open_close));
                    return;
                }
                LogUtils.i("点击了 ---> 确定");

                // The progress dialog is shown before the request and is hidden only by the
                // callbacks or onDestroy.
                mProgressDialog2.show();
                // Type 3 posts to the socket-device path, and any other type to the box-line path.
                // Both paths contain one %d that sendAddTiming fills with the device id.
                if(3 == type){
                    sendAddTiming("https://api.example/mobile/socketDevice/timedTask/%d");
                }else{
                    sendAddTiming("https://api.example/mobile/boxLine/timedTask/%d");
                }
                break;
            case R.id.timingadd_open:
                showOpen(true);
                break;
            case R.id.timingadd_repet:
                showRepet();
                break;
            case R.id.timingadd_day:
                // The weekday dialog needs a repeat mode first; -1 means none has been chosen.
                // Mode 0 and mode 1 open different dialog instances with the same layout and the
                // same day encoding.
                if (repeat == -1) {
                    ToastUtil.showErrorDialogL(this, title, getResources().getString(R.string.choise_repeat));
                    return;
                }
                if (repeat == 0) {
                    showCustomDialogSingle();
                } else {
                    showCustomDialog();
                }
                break;
            case R.id.timingadd_close:
                showOpen(false);
                break;
        }
    }

    /**
     * Fills the device id into the URL, e.g. id 42 turns ".../timedTask/%d" into
     * ".../timedTask/42". It then posts four form fields with the stored token under the ADDTIMING
     * tag.
     */
    private void sendAddTiming(String url) {
        url = String.format(url, id);
        String token = SpUtil.getString(this, "token");
        LogUtils.i("url ---> " + url);
        // info2 is set by this point because the confirm check requires repetDay text. In the
        // shown code only the weekday dialogs' confirm handlers write repetDay, and they assign
        // info2 at the same time.
        LogUtils.i("dateListStr ---> " + info2.toString());
        LogUtils.i("openTime ---> " + openTime);
        LogUtils.i("closeTime ---> " + closeTime);
        LogUtils.i("Repeat ---> " + repeat);
        Map<String, String> map = new HashMap<>(4);
        map.put("dateListStr", info2.toString());
        // Times are stored as "HH:mm" and sent with seconds appended, e.g. "07:05" becomes
        // "07:05:00". An unset time is sent as an empty string, so both keys are always present.
        if (TextUtils.isEmpty(openTime)) {
            map.put("openTime", "");
        } else {
            map.put("openTime", openTime + ":00");
        }
        if (TextUtils.isEmpty(closeTime)) {
            map.put("closeTime", "");
        } else {
            map.put("closeTime", closeTime + ":00");
        }
        //重复 0 只执行一次 1 每周自定义
        map.put("Repeat", String.valueOf(repeat));
        // The map also carries the "Repeat" key (capital R) holding 0 or 1. Validation requires
        // repetInfo text, which only the repeat dialog writes, together with repeat.
        OkGoUtil.postRequest(url, "ADDTIMING", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mProgressDialog2 != null) {
                    mProgressDialog2.dismiss();
                }
                LogUtils.i("response ---> " + response.body());
                try {
                    // Gson returns null for an empty body, and a null bean or a parse failure
                    // throws inside this try. Both cases end in the json_error branch.
                    AddBoxBean addBoxBean = new Gson().fromJson(response.body(), AddBoxBean.class);
                    // Code 0 means success; any other code shows the server's err text and leaves
                    // the screen open.
                    if (addBoxBean.getCode() == 0) {
                        ToastUtil.showSuccessDialog(AddTimingActivity.this, title, getResources().getString(R.string.addsuccess));
                        // Closing is delayed 1000 ms so the success tip can be seen first. The
                        // no-argument Handler posts to the looper of the thread that created it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            }
                        }, 1000);
                    } else {
                        ToastUtil.showErrorDialogL(AddTimingActivity.this, title, addBoxBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(AddTimingActivity.this, title, getResources().getString(R.string.json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mProgressDialog2 != null) {
                    mProgressDialog2.dismiss();
                }
                // Network or HTTP failures show a generic message; the form keeps its values, so
                // the user can confirm again.
                ToastUtil.showErrorDialog(AddTimingActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * tag true edits the open time and false edits the close time; both share openDialog and the
     * same picker layout.
     */
    private void showOpen(final boolean tag) {

        View contentView =
                LayoutInflater.from(AddTimingActivity.this).inflate(R.layout.dialog_timepicker, null);
        openDialog.setContentView(contentView);
        // The view was inflated without a parent, so its layout params exist only after
        // setContentView attaches it to the dialog window; read earlier they would be null. The
        // width is then forced to the full screen width.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        openDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹窗动画
        openDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        openDialog.setCanceledOnTouchOutside(true);
        openDialog.show();
        //默认当前时间 打开
        if (tag) {
            openHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            openMinute = Calendar.getInstance().get(Calendar.MINUTE);
        } else {
            //关闭
            closeHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            closeMinute = Calendar.getInstance().get(Calendar.MINUTE);
        }
        //时间选择器
        TimePicker timePicker = contentView.findViewById(R.id.dialog_timepicker);
        //设置24小时制
        timePicker.setIs24HourView(true);
        // Only updates the hour and minute fields; no text is stored or shown until the confirm
        // button is pressed.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                LogUtils.i("hourOfDay ---> " + hourOfDay);
                LogUtils.i("minute ---> " + minute);
                if (tag) {
                    openHour = hourOfDay;
                    openMinute = minute;
                } else {
                    closeHour = hourOfDay;
                    closeMinute = minute;
                }
            }
        });
        TextView dialog_cancel = contentView.findViewById(R.id.dialog_cancel);
        TextView dialog_confirm = contentView.findViewById(R.id.dialog_confirm);
        // Themes 1 and 2 recolour both buttons; any other theme keeps the layout's colours.
        if (1 == theme) {
            dialog_confirm.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_1));
            dialog_cancel.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_1));
        } else if (2 == theme) {
            dialog_confirm.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_2));
            dialog_cancel.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_2));
        }

        //关闭Dialog
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps the earlier openTime or closeTime and its label, although the hour
                // and minute fields were already reset to the current time.
                openDialog.dismiss();
            }
        });
        //确定
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录时间 打开
                if (tag) {
                    // Each part is zero-padded to two digits, e.g. 7 and 5 give "07:05", which
                    // sendAddTiming extends with ":00".
                    openTime = String.format("%02d", openHour) + ":" + String.format("%02d", openMinute);
                    openInfo.setText(openTime);
                } else {
                    //关闭
                    closeTime = String.format("%02d", closeHour) + ":" + String.format("%02d", closeMinute);
                    closeInfo.setText(closeTime);
                }
                openDialog.dismiss();
            }
        });
    }

    /**
     * Sets repeat to 0 for run-once or 1 for weekly custom, and writes the matching label that the
     * confirm check tests. Choosing a mode again leaves repetDay and info2 as they were.
     */
    private void showRepet() {
        View contentView =
                LayoutInflater.from(AddTimingActivity.this).inflate(R.layout.dialog_repet, null);
        repeatDialog.setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        repeatDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹窗动画
        repeatDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        repeatDialog.setCanceledOnTouchOutside(true);
        repeatDialog.show();

        //只执行一次
        contentView.findViewById(R.id.dialog_do_once).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field and the label change together so the value sent and the text the
                // confirm check reads stay in step.
                repeat = 0;
                repetInfo.setText(R.string.do_once);
                repeatDialog.dismiss();
            }
        });
        //每周自定义
        contentView.findViewById(R.id.dialog_do_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat = 1;
                repetInfo.setText(R.string.do_custom);
                repeatDialog.dismiss();
            }
        });
    }

    /**
     * Weekday dialog used when repeat is 0. It builds the same two strings as showCustomDialog,
     * and nothing here limits how many boxes can be checked.
     */
    private void showCustomDialogSingle() {
        View contentView =
                LayoutInflater.from(AddTimingActivity.this).inflate(R.layout.dialog_time_custom, null);
        singleDialog.setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        singleDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹窗动画
        singleDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        singleDialog.setCanceledOnTouchOutside(true);
        singleDialog.show();
        AppCompatCheckBox sunday = contentView.findViewById(R.id.sunday_check);
        AppCompatCheckBox monday = contentView.findViewById(R.id.monday_check);
        AppCompatCheckBox tuesday = contentView.findViewById(R.id.tuesday_check);
        AppCompatCheckBox wednesday = contentView.findViewById(R.id.wednesday_check);
        AppCompatCheckBox thursday = contentView.findViewById(R.id.thursday_check);
        AppCompatCheckBox friday = contentView.findViewById(R.id.friday_check);
        AppCompatCheckBox saturday = contentView.findViewById(R.id.saturday_check);

        // Styled per box because the checkbox drawable depends on the inherited theme.
        setCheck(sunday);
        setCheck(monday);
        setCheck(tuesday);
        setCheck(wednesday);
        setCheck(thursday);
        setCheck(friday);
        setCheck(saturday);

        TextView dialog_cancel = contentView.findViewById(R.id.dialog_cancel);
        TextView dialog_confirm = contentView.findViewById(R.id.dialog_confirm);

        if (1 == theme) {
            dialog_confirm.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_1));
            dialog_cancel.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_1));
        } else if (2 == theme) {
            dialog_confirm.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_2));
            dialog_cancel.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_2));
        }

        //关闭Dialog
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleDialog.dismiss();
            }
        });
        //确定
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info collects localized day names joined by commas for display. info2 collects
                // day numbers, 1 for Monday to 7 for Sunday, joined by "-" for the request. Both
                // follow Monday-to-Sunday order whatever order the boxes were looked up in, e.g.
                // Sunday, Monday and Wednesday checked give info2 "1-3-7".
                StringBuffer info = new StringBuffer();
                info2 = new StringBuffer();
                //选中信息
                if (monday.isChecked()) {
                    info.append(getResources().getString(R.string.monday));
                    info2.append("1");
                }
                if (tuesday.isChecked()) {
                    // A separator is added only when something is already in the buffer, so
                    // neither string starts with a comma or a dash.
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.tuesday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("2");
                    } else {
                        info2.append("-2");
                    }
                }
                if (wednesday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.wednesday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("3");
                    } else {
                        info2.append("-3");
                    }
                }
                if (thursday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.thursday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("4");
                    } else {
                        info2.append("-4");
                    }
                }
                if (friday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.friday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("5");
                    } else {
                        info2.append("-5");
                    }
                }
                if (saturday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.saturday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("6");
                    } else {
                        info2.append("-6");
                    }
                }
                if (sunday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.sunday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("7");
                    } else {
                        info2.append("-7");
                    }
                }
                // If no box is checked both strings stay empty, so repetDay becomes empty and the
                // confirm check blocks the request; info2 still becomes an empty buffer.
                repetDay.setText(info.toString().trim());
                singleDialog.dismiss();
            }
        });
    }

    /**
     * Replaces the checkbox's left drawable with a theme-specific selector. setBounds is needed
     * because setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the drawable's
     * bounds as they are.
     */
    private void setCheck(AppCompatCheckBox box) {
        if (1 == theme) {
            //设置多选框按钮样式
            Drawable rbdl0 =
                    ContextCompat.getDrawable(AddTimingActivity.this, R.drawable.theme1_radio_selector);
            rbdl0.setBounds(0, 0, rbdl0.getMinimumWidth(), rbdl0.getMinimumHeight());
            box.setCompoundDrawables(rbdl0, null, null, null);
        } else if (2 == theme) {
            //设置多选框按钮样式
            Drawable rbdl0 =
                    ContextCompat.getDrawable(AddTimingActivity.this, R.drawable.theme2_radio_selector);
            rbdl0.setBounds(0, 0, rbdl0.getMinimumWidth(), rbdl0.getMinimumHeight());
            box.setCompoundDrawables(rbdl0, null, null, null);

        } else {
            //设置多选框按钮样式
            Drawable rbdl0 =
                    ContextCompat.getDrawable(AddTimingActivity.this, R.drawable.theme_radio_selector);
            rbdl0.setBounds(0, 0, rbdl0.getMinimumWidth(), rbdl0.getMinimumHeight());
            box.setCompoundDrawables(rbdl0, null, null, null);

        }
    }

    /**
     * Weekday dialog used when repeat is 1. Each opening inflates a fresh layout, so the boxes
     * start from the layout's defaults rather than from the last selection.
     */
    private void showCustomDialog() {
        View contentView =
                LayoutInflater.from(AddTimingActivity.this).inflate(R.layout.dialog_time_custom, null);
        cutsomDialog.setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        cutsomDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹窗动画
        cutsomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        cutsomDialog.setCanceledOnTouchOutside(true);
        cutsomDialog.show();
        AppCompatCheckBox sunday = contentView.findViewById(R.id.sunday_check);
        AppCompatCheckBox monday = contentView.findViewById(R.id.monday_check);
        AppCompatCheckBox tuesday = contentView.findViewById(R.id.tuesday_check);
        AppCompatCheckBox wednesday = contentView.findViewById(R.id.wednesday_check);
        AppCompatCheckBox thursday = contentView.findViewById(R.id.thursday_check);
        AppCompatCheckBox friday = contentView.findViewById(R.id.friday_check);
        AppCompatCheckBox saturday = contentView.findViewById(R.id.saturday_check);

        setCheck(sunday);
        setCheck(monday);
        setCheck(tuesday);
        setCheck(wednesday);
        setCheck(thursday);
        setCheck(friday);
        setCheck(saturday);

        TextView dialog_cancel = contentView.findViewById(R.id.dialog_cancel);
        TextView dialog_confirm = contentView.findViewById(R.id.dialog_confirm);
        if (1 == theme) {
            dialog_confirm.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_1));
            dialog_cancel.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_1));
        } else if (2 == theme) {
            dialog_confirm.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_2));
            dialog_cancel.setTextColor(ContextCompat.getColor(AddTimingActivity.this, R.color.theme_2));
        }

        //关闭Dialog
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutsomDialog.dismiss();
            }
        });
        /**
         * 确定
         */
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same encoding as the run-once dialog, e.g. Tuesday and Friday checked give two
                // comma-joined names on screen and info2 "2-5".
                StringBuffer info = new StringBuffer();
                info2 = new StringBuffer();
                //选中信息
                if (monday.isChecked()) {
                    info.append(getResources().getString(R.string.monday));
                    info2.append("1");
                }
                if (tuesday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.tuesday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("2");
                    } else {
                        info2.append("-2");
                    }
                }
                if (wednesday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.wednesday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("3");
                    } else {
                        info2.append("-3");
                    }
                }
                if (thursday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.thursday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("4");
                    } else {
                        info2.append("-4");
                    }
                }
                if (friday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.friday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("5");
                    } else {
                        info2.append("-5");
                    }
                }
                if (saturday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    info.append(getResources().getString(R.string.saturday));
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("6");
                    } else {
                        info2.append("-6");
                    }
                }
                if (sunday.isChecked()) {
                    if (!TextUtils.isEmpty(info.toString().trim())) {
                        info.append(",");
                    }
                    // Here the number is appended before the Sunday name; only the statement order
                    // differs, and the resulting strings match the other dialog.
                    if (TextUtils.isEmpty(info2.toString())) {
                        info2.append("7");
                    } else {
                        info2.append("-7");
                    }
                    info.append(getResources().getString(R.string.sunday));
                }
                // The trimmed display text is what the confirm check reads; info2 keeps the
                // numeric form that sendAddTiming sends.
                repetDay.setText(info.toString().trim());
                cutsomDialog.dismiss();
            }
        });
    }
}
