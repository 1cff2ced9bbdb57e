/*
 * Binds LoginPsdActivity's view fields to the views in its layout and routes clicks on five of
 * them to onViewClicked. The constructor looks up each id under the source view and assigns the
 * matching field. For clickable views it also keeps the View, so that unbind can later remove the
 * listener. unbind reverses all of this and can succeed only once per instance.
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

public class LoginPsdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private LoginPsdActivity target;

    /**
     * Kept only so that unbind can detach the listeners set here; the fields of target are cleared
     * separately.
     */
    private View rightView;
    private View submitView;
    private View serviceView;
    private View mobileView;
    private View wechatView;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found.
     */
    public LoginPsdActivity_ViewBinding(LoginPsdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginPsdActivity_ViewBinding(final LoginPsdActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing under source or the view has another type; the quoted text
        // names the field in that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // A view that is both a field and a click target is found once and then cast, so the field
        // and the listener refer to the same View.
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
        rightView = view;
        // The debouncing listener drops a second click that arrives in quick succession, so a fast
        // double tap on submit normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
        target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
        target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
        target.loginPsd = Utils.findRequiredViewAsType(source, R.id.login_psd, "field 'loginPsd'", EditText.class);
        target.loginError = Utils.findRequiredViewAsType(source, R.id.login_error, "field 'loginError'", TextView.class);
        target.loginCheck = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'loginCheck'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.login_submit, "field 'loginSubmit' and method 'onViewClicked'");
        target.loginSubmit = Utils.castView(view, R.id.login_submit, "field 'loginSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.service, "field 'service' and method 'onViewClicked'");
        target.service = Utils.castView(view, R.id.service, "field 'service'", TextView.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_mobile, "field 'loginMobile' and method 'onViewClicked'");
        target.loginMobile = Utils.castView(view, R.id.login_mobile, "field 'loginMobile'", TextView.class);
        mobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onViewClicked'");
        target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", TextView.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears every bound field of target and detaches every listener, so neither the fields nor
     * the listeners keep the views and the activity tied together.
     */
    @Override
    public void unbind() {
        LoginPsdActivity target = this.target;
        // A second unbind on the same instance fails here, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.right = null;
        target.titleTheme = null;
        target.rightMenu = null;
        target.loginPhone = null;
        target.loginPsd = null;
        target.loginError = null;
        target.loginCheck = null;
        target.loginSubmit = null;
        target.service = null;
        target.loginMobile = null;
        target.loginWechat = null;

        rightView.setOnClickListener(null);
        rightView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        mobileView.setOnClickListener(null);
        mobileView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
    }
}
