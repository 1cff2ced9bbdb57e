/*
 * Looks up EspTouchActivity's title bar views, its password input layout and its divider line
 * under a given root and assigns them to the activity's fields; unbind sets them all back to null.
 * No click listeners are attached.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrolio.wisdombox.R;

public class EspTouchActivity_ViewBinding implements Unbinder {
  private EspTouchActivity target;

  public EspTouchActivity_ViewBinding(EspTouchActivity target) {
    // Uses the window's decor view as the root when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  public EspTouchActivity_ViewBinding(EspTouchActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id throws an IllegalStateException that names the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.apPasswordLayout = Utils.findRequiredViewAsType(source, R.id.ap_password_layout, "field 'apPasswordLayout'", TextInputLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    EspTouchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.apPasswordLayout = null;
    target.line = null;
  }
}
