/*
 * Connects PowerSetActivity's annotated fields to the views with the matching ids and sends clicks
 * on back and right to its onViewClicked. The required lookups throw if a view is absent or has
 * the wrong type. unbind clears every field, removes both click listeners and may run only once.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class PowerSetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private PowerSetActivity target;

  /**
   * Kept so unbind can remove the click listener later.
   */
  private View backView;

  private View rightView;

  public PowerSetActivity_ViewBinding(PowerSetActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PowerSetActivity_ViewBinding(final PowerSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap on save does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.powersetThreshold = Utils.findRequiredViewAsType(source, R.id.powerset_threshold, "field 'powersetThreshold'", TextView.class);
    target.powersetWarning = Utils.findRequiredViewAsType(source, R.id.powerset_warning, "field 'powersetWarning'", TextView.class);
    target.powersetSeekbar = Utils.findRequiredViewAsType(source, R.id.powerset_seekbar, "field 'powersetSeekbar'", SeekBar.class);
    target.radgroup = Utils.findRequiredViewAsType(source, R.id.powerset_radgroup, "field 'radgroup'", RadioGroup.class);
    target.powersetRad01 = Utils.findRequiredViewAsType(source, R.id.powerset_rad01, "field 'powersetRad01'", RadioButton.class);
    target.powersetRad02 = Utils.findRequiredViewAsType(source, R.id.powerset_rad02, "field 'powersetRad02'", RadioButton.class);
    target.powersetRad03 = Utils.findRequiredViewAsType(source, R.id.powerset_rad03, "field 'powersetRad03'", RadioButton.class);
    target.powersetRad04 = Utils.findRequiredViewAsType(source, R.id.powerset_rad04, "field 'powersetRad04'", RadioButton.class);
    target.powersetSwitch = Utils.findRequiredViewAsType(source, R.id.powerset_switch, "field 'powersetSwitch'", Switch.class);
    // right is bound the same way as back: its field is set and its clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PowerSetActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.powersetThreshold = null;
    target.powersetWarning = null;
    target.powersetSeekbar = null;
    target.radgroup = null;
    target.powersetRad01 = null;
    target.powersetRad02 = null;
    target.powersetRad03 = null;
    target.powersetRad04 = null;
    target.powersetSwitch = null;
    target.right = null;

    // Removing the listeners stops the views from holding a reference to the activity through this
    // object.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
