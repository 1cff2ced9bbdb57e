/*
 * Connects ShowDeviceActivity's annotated fields to views found by id under a root view and routes
 * back-button clicks to onViewClicked; unbind reverses all of it. It must be built after the
 * content view is set, because every lookup is required and fails with an exception naming the
 * field when an id is missing.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ShowDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used to detect a second unbind call.
   */
  private ShowDeviceActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the activity's back field
   * is nulled.
   */
  private View backView;

  public ShowDeviceActivity_ViewBinding(ShowDeviceActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  public ShowDeviceActivity_ViewBinding(final ShowDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // DebouncingOnClickListener filters rapid repeated taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.showdeviceRecycler = Utils.findRequiredViewAsType(source, R.id.showdevice_recycler, "field 'showdeviceRecycler'", RecyclerView.class);
    target.showsceneRecycler = Utils.findRequiredViewAsType(source, R.id.showscene_recycler, "field 'showsceneRecycler'", RecyclerView.class);
    target.showBoxNull = Utils.findRequiredViewAsType(source, R.id.show_box_null, "field 'showBoxNull'", TextView.class);
    target.showdeviceRadgroup = Utils.findRequiredViewAsType(source, R.id.showdevice_radgroup, "field 'showdeviceRadgroup'", RadioGroup.class);
    target.showdeviceRad01 = Utils.findRequiredViewAsType(source, R.id.showdevice_rad01, "field 'showdeviceRad01'", RadioButton.class);
    target.showdeviceRad02 = Utils.findRequiredViewAsType(source, R.id.showdevice_rad02, "field 'showdeviceRad02'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ShowDeviceActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.showdeviceRecycler = null;
    target.showsceneRecycler = null;
    target.showBoxNull = null;
    target.showdeviceRadgroup = null;
    target.showdeviceRad01 = null;
    target.showdeviceRad02 = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
