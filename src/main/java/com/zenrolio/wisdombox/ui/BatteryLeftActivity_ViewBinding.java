/*
 * Connects a BatteryLeftActivity's view fields to the views with matching ids under a source view,
 * and routes clicks on the back button to the activity's onViewClicked. unbind reverses this: it
 * clears every field and the click listener, and it may run only once.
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

import com.github.mikephil.charting.charts.PieChart;
import com.zenrolio.wisdombox.R;

public class BatteryLeftActivity_ViewBinding implements Unbinder {
  private BatteryLeftActivity target;

  /**
   * Keeps the back view so unbind can remove its listener after the activity's fields are cleared.
   */
  private View view2131230831;

  public BatteryLeftActivity_ViewBinding(BatteryLeftActivity target) {
    // With only an activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public BatteryLeftActivity_ViewBinding(final BatteryLeftActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description text names the field and method in the error raised when the id is not found
    // under the source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131230831 = view;
    // The debouncing listener ignores a second click that arrives during the same dispatch, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.batterleftTime = Utils.findRequiredViewAsType(source, R.id.batterleft_time, "field 'batterleftTime'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.batterleft_chart, "field 'chart'", PieChart.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.batterleft_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BatteryLeftActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.batterleftTime = null;
    target.chart = null;
    target.recycler = null;

    view2131230831.setOnClickListener(null);
    view2131230831 = null;
  }
}
