/*
 * Wires a FaultFeedbackActivity to its layout: the constructor looks up each required view by id
 * under a source view, casts it and stores it in the activity's fields, and gives the back button
 * a debounced click listener that calls the activity's onViewClicked(). unbind() reverses this by
 * nulling those fields and detaching the listener, and may run only once per binding.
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

public class FaultFeedbackActivity_ViewBinding implements Unbinder {
  private FaultFeedbackActivity target;

  /**
   * Kept so unbind() can still reach the back button and remove its click listener after the
   * activity's field has been nulled.
   */
  private View view7f08006f;

  public FaultFeedbackActivity_ViewBinding(FaultFeedbackActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FaultFeedbackActivity_ViewBinding(final FaultFeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f08006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.faultfeedbackNull = Utils.findRequiredViewAsType(source, R.id.faultfeedback_null, "field 'faultfeedbackNull'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.faultfeedback_recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.faultfeedback_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FaultFeedbackActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.faultfeedbackNull = null;
    target.recycler = null;
    target.refreshLayout = null;

    view7f08006f.setOnClickListener(null);
    view7f08006f = null;
  }
}
