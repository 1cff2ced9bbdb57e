/*
 * Connects ChangeMobileActivity's annotated fields to views in its layout, and forwards clicks on
 * the back, verification and submit views to onViewClicked. The one-argument constructor searches
 * the window's decor view, while the two-argument one accepts any root view. unbind undoes all of
 * this exactly once: it clears the activity's fields and the three click listeners. A second call
 * throws IllegalStateException.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ChangeMobileActivity_ViewBinding implements Unbinder {

  private ChangeMobileActivity target;

  /**
   * These are held apart from the activity's typed fields so that unbind can still remove the
   * listeners after those fields are nulled.
   */
  private View backClickView;
  private View verificationClickView;
  private View loginSubmitClickView;

  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.changemobileMobile = Utils.findRequiredViewAsType(source, R.id.changemobile_mobile, "field 'changemobileMobile'", EditText.class);
    target.changemobileMsg = Utils.findRequiredViewAsType(source, R.id.changemobile_msg, "field 'changemobileMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changemobile_verification, "field 'verification' and method 'onViewClicked'");
    target.verification = Utils.castView(view, R.id.changemobile_verification, "field 'verification'", TextView.class);
    verificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changemobileError = Utils.findRequiredViewAsType(source, R.id.changemobile_error, "field 'changemobileError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_submit, "field 'loginSubmit' and method 'onViewClicked'");
    target.loginSubmit = Utils.castView(view, R.id.login_submit, "field 'loginSubmit'", TextView.class);
    loginSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMobileActivity target = this.target;
    // target is set to null by the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.changemobileMobile = null;
    target.changemobileMsg = null;
    target.verification = null;
    target.changemobileError = null;
    target.loginSubmit = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    verificationClickView.setOnClickListener(null);
    verificationClickView = null;
    loginSubmitClickView.setOnClickListener(null);
    loginSubmitClickView = null;
  }
}
