/*
 * Base screen that reads a stored "theme" int, gives the status bar dark text, registers itself
 * with ActivityUtil, and hides the soft keyboard when a tap lands outside the focused EditText.
 * Subclasses must call super.onCreate so that the theme field and the registration are in place.
 * AutoSize scaling is pinned to a 667 dp height baseline.
 */
package com.zenrolio.wisdombox.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zenrolio.wisdombox.util.ActivityUtil;
import com.zenrolio.wisdombox.util.SpUtil;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseActivity extends AppCompatActivity implements CustomAdapt {

    public int theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme value is ready for subclasses only after super.onCreate has returned.
        theme = SpUtil.getInt(BaseActivity.this,"theme");

        ImmersionBar.with(this)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .init();

        ActivityUtil.getInstance().addActivity(this);
    }

    /**
     * 点击空白区域隐藏键盘.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // getCurrentFocus can return null, but isShouldHideKeyboard returns false for null, so
            // v is never null when getWindowToken runs.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则不能隐藏。
     *
     * @param v     输入框
     * @param event 事件event
     * @return bln
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, a field at left 10 with width 100 has right 110, so x = 50 keeps the
            // keyboard open and x = 110 hides it.
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * **功能**： 隐藏软键盘
     *
     * @param token 软键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 是否以宽为基准
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * 以给定的 sizeInDp 为基准进行适配
     */
    @Override
    public float getSizeInDp() {
        return 667;
    }
}
