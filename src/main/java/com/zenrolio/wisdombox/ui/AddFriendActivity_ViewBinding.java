/*
 * Wires AddFriendActivity's view fields and click handling to a view tree. The constructor looks
 * up each required view by id and stores it in the activity's package-visible field. It gives the
 * four clickable views a debouncing listener that calls onViewClicked, and keeps those views here
 * so unbind can detach their listeners. unbind may run only once per instance and nulls every
 * field the constructor set.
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

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * These references exist only so unbind can clear the listeners set here. The activity's own
   * fields are nulled separately.
   */
  private View rightClickView;
  private View addVerificationClickView;
  private View addfriendCompleteClickView;
  private View backClickView;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Binding an activity searches its whole window decor view, which must already hold the layout
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView fails with this description text when the id is missing, so every id used
    // here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightClickView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addMobile = Utils.findRequiredViewAsType(source, R.id.add_mobile, "field 'addMobile'", EditText.class);
    target.addMsg = Utils.findRequiredViewAsType(source, R.id.add_msg, "field 'addMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_verification, "field 'addVerification' and method 'onViewClicked'");
    target.addVerification = Utils.castView(view, R.id.add_verification, "field 'addVerification'", TextView.class);
    addVerificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addError = Utils.findRequiredViewAsType(source, R.id.add_error, "field 'addError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addfriend_complete, "field 'addfriendComplete' and method 'onViewClicked'");
    target.addfriendComplete = Utils.castView(view, R.id.addfriend_complete, "field 'addfriendComplete'", TextView.class);
    addfriendCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind call throws rather than doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.addMobile = null;
    target.addMsg = null;
    target.addVerification = null;
    target.addError = null;
    target.addfriendComplete = null;
    target.rightMenu = null;
    target.back = null;
    target.titleTheme = null;

    // Listeners are removed before the references are dropped, because the views may outlive this
    // binding.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    addVerificationClickView.setOnClickListener(null);
    addVerificationClickView = null;
    addfriendCompleteClickView.setOnClickListener(null);
    addfriendCompleteClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
