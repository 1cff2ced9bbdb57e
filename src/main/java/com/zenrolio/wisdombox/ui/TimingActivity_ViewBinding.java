/*
 * Connects the views of a TimingActivity layout to the activity's fields and routes clicks on
 * three of them to its onViewClicked method. The constructor looks up each required id under a
 * root view, casts it to the field's type and stores it on the activity. The three clickable views
 * are also kept in this object so that unbind can detach their listeners later. unbind can run
 * only once, and it sets the activity's view fields back to null.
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

import com.zenrolio.wisdombox.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimingActivity_ViewBinding implements Unbinder {
  private TimingActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind can still
   * remove their listeners after those fields are set to null.
   */
  private View backView;

  private View rightView;

  private View timeAddLayoutView;

  @UiThread
  public TimingActivity_ViewBinding(TimingActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimingActivity_ViewBinding(final TimingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description
    // string only appears in that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // The listener is debounced, so a click that comes right after another one is dropped.
    // onViewClicked gets the clicked view and tells the three sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.timingRecycler = Utils.findRequiredViewAsType(source, R.id.timing_recycler, "field 'timingRecycler'", RecyclerView.class);
    target.timingNull = Utils.findRequiredViewAsType(source, R.id.timing_null, "field 'timingNull'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.timing_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.time_add_layout, "field 'timeAddLayaout' and method 'onViewClicked'");
    target.timeAddLayaout = Utils.castView(view, R.id.time_add_layout, "field 'timeAddLayaout'", RelativeLayout.class);
    timeAddLayoutView = view;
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
    TimingActivity target = this.target;
    // target is cleared just below, so a second unbind call fails at this check instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.timingRecycler = null;
    target.timingNull = null;
    target.refreshLayout = null;
    target.timeAddLayaout = null;

    // Removing the listeners stops the retained views from calling back into the activity once it
    // is unbound.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    timeAddLayoutView.setOnClickListener(null);
    timeAddLayoutView = null;
  }
}
