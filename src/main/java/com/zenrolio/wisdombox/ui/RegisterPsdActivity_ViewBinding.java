/*
 * Butter Knife binding for RegisterPsdActivity. It looks up ten views and writes them into the
 * activity's fields. back, register_submit and service are each found once, cast to their field
 * type, and given a debounced listener that forwards to onViewClicked. Those three are also kept
 * in their own fields so unbind can remove their listeners; unbind may run only once.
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

/**
 * Binds the views and clicks that RegisterPsdActivity declares with @BindView and @OnClick.
 */
public class RegisterPsdActivity_ViewBinding implements Unbinder {
  private RegisterPsdActivity target;

  /**
   * References kept only so that unbind can clear the three listeners.
   */
  private View backView;
  private View submitView;
  private View serviceView;

  /**
   * Binds against the window's decor view, so the content view must be set before this constructor
   * runs.
   */
  public RegisterPsdActivity_ViewBinding(RegisterPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPsdActivity_ViewBinding(final RegisterPsdActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent; the message names both the field and the
    // method because this view serves both.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.registerPsd = Utils.findRequiredViewAsType(source, R.id.register_psd, "field 'registerPsd'", EditText.class);
    target.registerCheck = Utils.findRequiredViewAsType(source, R.id.register_check, "field 'registerCheck'", AppCompatCheckBox.class);
    // The field is submit but the id is register_submit; castView throws unless the view is a
    // TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.register_submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.register_submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.registerError = Utils.findRequiredViewAsType(source, R.id.register_error, "field 'registerError'", TextView.class);
    // service is both a field and a click target, handled the same way as back and submit.
    view = Utils.findRequiredView(source, R.id.service, "field 'service' and method 'onViewClicked'");
    target.service = Utils.castView(view, R.id.service, "field 'service'", TextView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPsdActivity target = this.target;
    // A second unbind throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.registerPsd = null;
    target.registerCheck = null;
    target.submit = null;
    target.registerError = null;
    target.service = null;

    // The listeners still reach the activity through the captured target, so each one is detached
    // before its view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
