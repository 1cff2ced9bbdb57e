/*
 * Counts down on a TextView while a verification code is pending. It shows the whole seconds left
 * in the given colour and blocks clicks until the end, then restores the retry text and makes the
 * view clickable again. The caller begins the countdown with CountDownTimer.start().
 */
package com.zenrolio.wisdombox.widget;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zenrolio.wisdombox.R;

/**
 * 获取验证码时倒计时的工具类
 **/
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private int color;
    /**
     * @param textView 点击按钮
     * @param millisInFuture 到计时结束的时间(单位毫秒)如从10s倒数到0s总时间就是10*1000
     * @param countDownInterval 计时的间隔时间
     * @param color 字体颜色
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, int color) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.color = color;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division floors the time, so 59500 ms left shows "59 S".
        mTextView.setText(millisUntilFinished / 1000 + " S");
        mTextView.setTextColor(color);
        SpannableString spannableString = new SpannableString(mTextView.getText().toString().trim());
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        //秒数文本颜色
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText(R.string.chongxinhuoquyzm);
        mTextView.setClickable(true);
        mTextView.setTextColor(color);

    }
}
