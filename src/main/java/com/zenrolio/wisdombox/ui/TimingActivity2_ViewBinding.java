/*
 * Binds TimingActivity2's views by id, looking them up in the activity's decor view or in a given
 * root. Clicks on back, right and time_add_layout go to target.onViewClicked through debouncing
 * listeners. unbind clears the fields and listeners and may be called only once.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimingActivity2_ViewBinding implements Unbinder {
  private TimingActivity2 target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View backView;

  private View rightView;

  private View timeAddLayoutView;

  public TimingActivity2_ViewBinding(TimingActivity2 target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TimingActivity2_ViewBinding(final TimingActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageButton before assigning it.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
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
  public void unbind() {
    TimingActivity2 target = this.target;
    // A second unbind throws, because the first call set target to null.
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

    // Listeners are removed so the views no longer call into the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    timeAddLayoutView.setOnClickListener(null);
    timeAddLayoutView = null;
  }
}
