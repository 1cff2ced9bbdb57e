/*
 * Connects LoginPhoneActivity's annotated fields and its click handler to views under a given
 * root. Each field is looked up by id and checked against its expected type. The five clickable
 * views each get a debouncing listener that forwards to onViewClicked, and they are also kept in
 * fields so unbind can detach those listeners. unbind clears every bound field and listener, and
 * it may run only once.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind uses null as its already-cleared
     * marker.
     */
    private LoginPhoneActivity target;

    /**
     * Each of these holds one clickable view so its listener can be removed in unbind; the names
     * are used as they stand.
     */
    private View view7f080254;
    private View view7f080257;
    private View view7f080256;
    private View view7f080258;
    private View view7f08033e;

    public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set;
        // LoginPhoneActivity calls bind right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup fails at bind time if the id is absent or the view has another type,
        // rather than leaving the field null.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
        target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
        target.loginError = Utils.findRequiredViewAsType(source, R.id.login_error, "field 'loginError'", TextView.class);
        // Views that have both a field and a click handler are found once and then cast; the
        // description names both, so an error message shows what needed the view.
        view = Utils.findRequiredView(source, R.id.login_submit, "field 'loginSubmit' and method 'onViewClicked'");
        target.loginSubmit = Utils.castView(view, R.id.login_submit, "field 'loginSubmit'", TextView.class);
        view7f080254 = view;
        // The debouncing listener drops a second click that arrives before the first is
        // re-enabled, so a quick double tap on submit does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_verification, "field 'loginVerification' and method 'onViewClicked'");
        target.loginVerification = Utils.castView(view, R.id.login_verification, "field 'loginVerification'", TextView.class);
        view7f080257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
        target.loginMsg = Utils.findRequiredViewAsType(source, R.id.login_msg, "field 'loginMsg'", EditText.class);
        target.loginCheck = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'loginCheck'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.login_user, "field 'loginUser' and method 'onViewClicked'");
        target.loginUser = Utils.castView(view, R.id.login_user, "field 'loginUser'", TextView.class);
        view7f080256 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onViewClicked'");
        target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", TextView.class);
        view7f080258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.service, "field 'service' and method 'onViewClicked'");
        target.service = Utils.castView(view, R.id.service, "field 'service'", TextView.class);
        view7f08033e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPhoneActivity target = this.target;
        // A second call throws here instead of nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later call fails the check above.
        this.target = null;

        target.back = null;
        target.title = null;
        target.right = null;
        target.titleTheme = null;
        target.rightMenu = null;
        target.loginError = null;
        target.loginSubmit = null;
        target.loginVerification = null;
        target.loginPhone = null;
        target.loginMsg = null;
        target.loginCheck = null;
        target.loginUser = null;
        target.loginWechat = null;
        target.service = null;

        // Removing each listener drops its reference to target, so the views no longer keep the
        // activity reachable through this binding.
        view7f080254.setOnClickListener(null);
        view7f080254 = null;
        view7f080257.setOnClickListener(null);
        view7f080257 = null;
        view7f080256.setOnClickListener(null);
        view7f080256 = null;
        view7f080258.setOnClickListener(null);
        view7f080258 = null;
        view7f08033e.setOnClickListener(null);
        view7f08033e = null;
    }
}
