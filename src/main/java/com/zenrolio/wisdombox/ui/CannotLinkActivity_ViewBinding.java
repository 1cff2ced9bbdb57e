/*
 * Connects CannotLinkActivity's fields to its layout views and routes clicks to the activity. The
 * constructor looks up each required view by id in the source view, which is the window's decor
 * view by default, then casts it and assigns the matching field. The back and confirm views also
 * get click listeners that call onViewClicked. unbind clears every field and both listeners, and a
 * second call throws.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrolio.wisdombox.R;

public class CannotLinkActivity_ViewBinding implements Unbinder {
  private CannotLinkActivity target;

  /**
   * Kept so unbind can remove the click listener after the field is cleared.
   */
  private View backView;

  private View confirmView;

  public CannotLinkActivity_ViewBinding(CannotLinkActivity target) {
    // Binds against the decor view, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CannotLinkActivity_ViewBinding(final CannotLinkActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.mApSsidTV = Utils.findRequiredViewAsType(source, R.id.ap_ssid_text, "field 'mApSsidTV'", TextView.class);
    target.apPasswordEdit = Utils.findRequiredViewAsType(source, R.id.ap_password_edit, "field 'apPasswordEdit'", TextInputEditText.class);
    target.mMessageTV = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.apPasswordLayout = Utils.findRequiredViewAsType(source, R.id.ap_password_layout, "field 'apPasswordLayout'", TextInputLayout.class);
    // The divider is used only as a plain View, so no type cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    CannotLinkActivity target = this.target;
    // Clearing target makes a second unbind call fail here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.mApSsidTV = null;
    target.apPasswordEdit = null;
    target.mMessageTV = null;
    target.confirmBtn = null;
    target.apPasswordLayout = null;
    target.line = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
