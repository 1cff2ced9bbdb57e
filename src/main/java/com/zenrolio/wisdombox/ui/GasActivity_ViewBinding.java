/*
 * Connects GasActivity's fields to its views and its clicks to its handler. The one-argument
 * constructor searches the window's decor view. The two-argument one finds each view by id, casts
 * it to the field's type and stores it on the target, throwing with the quoted description if a
 * view is missing or of another type. Back and the right menu get debouncing listeners that call
 * onViewClicked. unbind nulls every field and detaches those two listeners, and can run only once.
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

import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrolio.wisdombox.R;

/**
 * Binds the gas sensor home views and sends clicks on back and the menu icon to onViewClicked.
 */
public class GasActivity_ViewBinding implements Unbinder {
  private GasActivity target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View viewBack;

  /**
   * Kept for the same reason, for the menu icon.
   */
  private View viewRightMenu;

  /**
   * The views are looked up in the decor view at once, so the activity must have set its content
   * before this runs.
   */
  public GasActivity_ViewBinding(GasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GasActivity_ViewBinding(final GasActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    viewBack = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a double tap on back reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Finds and casts in one step, for views that need no click listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    viewRightMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chart = Utils.findRequiredViewAsType(source, R.id.gas_chart, "field 'chart'", PieChart.class);
    target.gasRad01 = Utils.findRequiredViewAsType(source, R.id.gas_rad01, "field 'gasRad01'", RadioButton.class);
    target.gasRad02 = Utils.findRequiredViewAsType(source, R.id.gas_rad02, "field 'gasRad02'", RadioButton.class);
    target.gasRadgroup = Utils.findRequiredViewAsType(source, R.id.gas_radgroup, "field 'gasRadgroup'", RadioGroup.class);
    target.gasInfo = Utils.findRequiredViewAsType(source, R.id.gas_info, "field 'gasInfo'", TextView.class);
    target.gasAlarmRecycler = Utils.findRequiredViewAsType(source, R.id.gas_alarm_recycler, "field 'gasAlarmRecycler'", RecyclerView.class);
    target.gasHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.gas_history_recycler, "field 'gasHistoryRecycler'", RecyclerView.class);
    target.gasNull = Utils.findRequiredViewAsType(source, R.id.gas_null, "field 'gasNull'", TextView.class);
    target.gasRefreshLayout = Utils.findRequiredViewAsType(source, R.id.gas_refreshLayout, "field 'gasRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GasActivity target = this.target;
    // A second call fails here, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.chart = null;
    target.gasRad01 = null;
    target.gasRad02 = null;
    target.gasRadgroup = null;
    target.gasInfo = null;
    target.gasAlarmRecycler = null;
    target.gasHistoryRecycler = null;
    target.gasNull = null;
    target.gasRefreshLayout = null;

    // Detaching the listeners stops these views from keeping a reference to the activity through
    // the click handlers.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightMenu.setOnClickListener(null);
    viewRightMenu = null;
  }
}
