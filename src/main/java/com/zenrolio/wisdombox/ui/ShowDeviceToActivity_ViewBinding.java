/*
 * Fills the activity's view fields from one root view and attaches a single click listener to
 * three of them; unbind undoes both. The one-argument constructor uses the window's decor view as
 * the root, so it works only after the activity has set its content view. Every lookup here throws
 * if its id is missing from the layout or the view is of another class, so the layout must contain
 * each id named below. An instance binds once: after unbind, a second call throws.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrolio.wisdombox.R;

/**
 * Binds the views of ShowDeviceToActivity into its fields and routes the clicks on back, right and
 * showdeviceto_add to its onViewClicked.
 */
public class ShowDeviceToActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which then reads a null here as a sign that the bindings were already
   * cleared.
   */
  private ShowDeviceToActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still remove the listeners after it has
   * nulled those fields.
   */
  private View backClickView;
  private View rightClickView;
  private View addClickView;

  @UiThread
  public ShowDeviceToActivity_ViewBinding(ShowDeviceToActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDeviceToActivity_ViewBinding(final ShowDeviceToActivity target, View source) {
    this.target = target;

    // One listener serves all three clickable views, so onViewClicked must tell them apart by the
    // clicked view's id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    View view;
    // Clickable views are found and cast in two steps so the untyped view can be kept for removing
    // its listener later.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backClickView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightClickView = view;
    view.setOnClickListener(click);
    // Views without a click handler are found and cast in one call.
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.showdevicetoTitle = Utils.findRequiredViewAsType(source, R.id.showdeviceto_title, "field 'showdevicetoTitle'", TextView.class);
    target.showdevicetoDeviceicon = Utils.findRequiredViewAsType(source, R.id.showdeviceto_deviceicon, "field 'showdevicetoDeviceicon'", ImageView.class);
    target.showdevicetoInfo = Utils.findRequiredViewAsType(source, R.id.showdeviceto_info, "field 'showdevicetoInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showdeviceto_add, "field 'showdevicetoAdd' and method 'onViewClicked'");
    target.showdevicetoAdd = Utils.castView(view, R.id.showdeviceto_add, "field 'showdevicetoAdd'", TextView.class);
    addClickView = view;
    view.setOnClickListener(click);
    target.showdevicetoNull = Utils.findRequiredViewAsType(source, R.id.showdeviceto_null, "field 'showdevicetoNull'", TextView.class);
    target.showdeviceto_recycler = Utils.findRequiredViewAsType(source, R.id.showdeviceto_recycler, "field 'showdeviceto_recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDeviceToActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null.
    target.back = null;
    target.right = null;
    target.rightMenu = null;
    target.title = null;
    target.titleTheme = null;
    target.showdevicetoTitle = null;
    target.showdevicetoDeviceicon = null;
    target.showdevicetoInfo = null;
    target.showdevicetoAdd = null;
    target.showdevicetoNull = null;
    target.showdeviceto_recycler = null;
    target.refreshLayout = null;

    // Removing the listeners stops later clicks from reaching the activity through the captured
    // target.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
