/*
 * Connects OldMobileActivity's fields to the views in its layout and routes clicks on back,
 * verification and next to onViewClicked. The constructor looks up each view by id and assigns it.
 * For the three clickable views it also keeps the view and installs a listener. unbind reverses
 * this once: it clears the activity's fields, detaches the listeners and drops the activity
 * reference.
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

public class OldMobileActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag: unbind sets it to null, and a second unbind then throws.
   */
  private OldMobileActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the two view fields
   * below.
   */
  private View backView;

  private View verificationView;

  private View loginNextView;

  /**
   * Uses the window's decor view as the search root, so every view in the content layout can be
   * found.
   */
  public OldMobileActivity_ViewBinding(OldMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldMobileActivity_ViewBinding(final OldMobileActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one tap cannot send two verification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fails if the view found has a different class than the field expects.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.registerMobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'registerMobile'", TextView.class);
    target.registerMsg = Utils.findRequiredViewAsType(source, R.id.register_msg, "field 'registerMsg'", EditText.class);
    target.registerError = Utils.findRequiredViewAsType(source, R.id.register_error, "field 'registerError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_verification, "field 'verification' and method 'onViewClicked'");
    target.verification = Utils.castView(view, R.id.register_verification, "field 'verification'", TextView.class);
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_next, "field 'loginNext' and method 'onViewClicked'");
    target.loginNext = Utils.castView(view, R.id.login_next, "field 'loginNext'", TextView.class);
    loginNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OldMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.registerMobile = null;
    target.registerMsg = null;
    target.registerError = null;
    target.verification = null;
    target.loginNext = null;

    // Removing the listeners stops these views from keeping the activity reachable after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
    loginNextView.setOnClickListener(null);
    loginNextView = null;
  }
}
