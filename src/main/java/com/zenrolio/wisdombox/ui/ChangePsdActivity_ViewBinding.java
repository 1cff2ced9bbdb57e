/*
 * Binds the views of a password-change screen from a root view into fields of the given
 * ChangePsdActivity. Clicks on back, changepsdVerification and changepsdSubmit all go to the
 * activity's single onViewClicked method. All lookups happen in the constructor, so every listed
 * id must exist in the layout with a compatible type or construction throws. unbind later undoes
 * both the field assignments and the listeners.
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

public class ChangePsdActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ChangePsdActivity target;

  /**
   * Views that received click listeners are kept here only so unbind can detach those listeners.
   * Plain bound fields need no such handle.
   */
  private View view7f09012a;

  private View view7f09019a;

  private View view7f090192;

  /**
   * Uses the window's decor view as the lookup root, so this form works only after the activity's
   * content view has been set.
   */
  public ChangePsdActivity_ViewBinding(ChangePsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePsdActivity_ViewBinding(final ChangePsdActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView is used here instead of findRequiredViewAsType because the raw View is
    // needed both for the typed field and for attaching the listener. The message names the field
    // and the method, so a missing id reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f09012a = view;
    // The debouncing listener drops a tap that comes in quick succession after another, so one
    // fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.changepsdMsg = Utils.findRequiredViewAsType(source, R.id.changepsd_msg, "field 'changepsdMsg'", EditText.class);
    target.changepsdPsd = Utils.findRequiredViewAsType(source, R.id.changepsd_psd, "field 'changepsdPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changepsd_verification, "field 'changepsdVerification' and method 'onViewClicked'");
    target.changepsdVerification = Utils.castView(view, R.id.changepsd_verification, "field 'changepsdVerification'", TextView.class);
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changepsdError = Utils.findRequiredViewAsType(source, R.id.changepsd_error, "field 'changepsdError'", TextView.class);
    target.changepsdMobile = Utils.findRequiredViewAsType(source, R.id.changepsd_mobile, "field 'changepsdMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changepsd_submit, "field 'changepsdSubmit' and method 'onViewClicked'");
    target.changepsdSubmit = Utils.castView(view, R.id.changepsd_submit, "field 'changepsdSubmit'", TextView.class);
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePsdActivity target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on holders that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.changepsdMsg = null;
    target.changepsdPsd = null;
    target.changepsdVerification = null;
    target.changepsdError = null;
    target.changepsdMobile = null;
    target.changepsdSubmit = null;

    // Removing the listeners drops their reference to the target, so these views no longer keep
    // the activity reachable through them.
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
  }
}
