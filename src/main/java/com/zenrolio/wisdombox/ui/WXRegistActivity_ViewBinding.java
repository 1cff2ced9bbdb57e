/*
 * Binds the phone-binding screen's views to WXRegistActivity's fields and sends clicks on the back
 * button, the code button and the submit button to its onViewClicked. The submit view has no field
 * on the activity, so only this object holds it, for its listener. Calling unbind once nulls every
 * bound field and detaches all three listeners, and a second call throws.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class WXRegistActivity_ViewBinding implements Unbinder {
  private WXRegistActivity target;

  private View backView;

  private View verificationView;

  /**
   * Only reference to the submit view, which the activity reaches solely through the click
   * callback.
   */
  private View submitView;

  @UiThread
  public WXRegistActivity_ViewBinding(WXRegistActivity target) {
    // Searches from the window's decor view, so the ids may sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXRegistActivity_ViewBinding(final WXRegistActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.registerMobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'registerMobile'", EditText.class);
    target.registerMsg = Utils.findRequiredViewAsType(source, R.id.register_msg, "field 'registerMsg'", EditText.class);
    // The code button is bound both as the verification field and as a click source, and
    // onViewClicked tells it apart by its id.
    view = Utils.findRequiredView(source, R.id.register_verification, "field 'verification' and method 'onViewClicked'");
    target.verification = Utils.castView(view, R.id.register_verification, "field 'verification'", TextView.class);
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerError = Utils.findRequiredViewAsType(source, R.id.register_error, "field 'registerError'", TextView.class);
    // If the id is missing from the layout, construction throws, with the quoted description in
    // the message.
    view = Utils.findRequiredView(source, R.id.wxlogin_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXRegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.registerMobile = null;
    target.registerMsg = null;
    target.verification = null;
    target.registerError = null;

    backView.setOnClickListener(null);
    backView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
