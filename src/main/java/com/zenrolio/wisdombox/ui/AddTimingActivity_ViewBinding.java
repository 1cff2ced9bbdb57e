/*
 * Connects AddTimingActivity's annotated fields to its layout and routes clicks from six views to
 * its single onViewClicked handler. Back and right are stored in fields and are clickable. The
 * repeat, repeat-day, open and close info text views are fields with no click handling. The day,
 * repeat, open and close rows are click targets only, so the activity has no field for them.
 * unbind clears every field and detaches every listener.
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

import com.zenrolio.wisdombox.R;

public class AddTimingActivity_ViewBinding implements Unbinder {
  private AddTimingActivity target;

  private View backView;
  private View rightView;
  private View timingAddDayView;
  private View timingAddRepetView;
  private View timingAddOpenView;
  private View timingAddCloseView;

  public AddTimingActivity_ViewBinding(AddTimingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddTimingActivity_ViewBinding(AddTimingActivity target, View source) {
    this.target = target;

    View view;
    // Back and right are both stored in the target and wired to onViewClicked, which tells them
    // apart by view id.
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
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.repetInfo = Utils.findRequiredViewAsType(source, R.id.repet_info, "field 'repetInfo'", TextView.class);
    target.repetDay = Utils.findRequiredViewAsType(source, R.id.repet_day, "field 'repetDay'", TextView.class);
    target.openInfo = Utils.findRequiredViewAsType(source, R.id.open_info, "field 'openInfo'", TextView.class);
    target.closeInfo = Utils.findRequiredViewAsType(source, R.id.close_info, "field 'closeInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only for its click. The reference is kept so unbind can detach the listener, and
    // onViewClicked tells the four rows apart by id.
    view = Utils.findRequiredView(source, R.id.timingadd_day, "method 'onViewClicked'");
    timingAddDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timingadd_repet, "method 'onViewClicked'");
    timingAddRepetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timingadd_open, "method 'onViewClicked'");
    timingAddOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timingadd_close, "method 'onViewClicked'");
    timingAddCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTimingActivity target = this.target;
    // Throws on a repeated call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.repetInfo = null;
    target.repetDay = null;
    target.openInfo = null;
    target.closeInfo = null;
    target.right = null;

    // Each of the six listeners attached in the constructor is removed here and its view reference
    // dropped.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    timingAddDayView.setOnClickListener(null);
    timingAddDayView = null;
    timingAddRepetView.setOnClickListener(null);
    timingAddRepetView = null;
    timingAddOpenView.setOnClickListener(null);
    timingAddOpenView = null;
    timingAddCloseView.setOnClickListener(null);
    timingAddCloseView = null;
  }
}
