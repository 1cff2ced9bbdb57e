/*
 * Fills ChartsYearFragment's three view fields from a root view and fails at once if an id is
 * missing or has the wrong type. Clicks on the year label go to onViewClicked through a debouncing
 * listener. unbind clears the fields and the listener, and it may run only once per binding.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ChartsYearFragment_ViewBinding implements Unbinder
{
  private ChartsYearFragment target;

  /**
   * Keeps the year label so unbind can detach its click listener after the fragment's field has
   * been cleared.
   */
  private View view2131230902;

  @UiThread
  public ChartsYearFragment_ViewBinding(final ChartsYearFragment target, View source)
  {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.charts_year, "field 'chartsYear' and method 'onViewClicked'");
    target.chartsYear = Utils.castView(view, R.id.charts_year, "field 'chartsYear'", TextView.class);
    view2131230902 = view;
    // The debouncing listener ignores rapid repeat taps, so one tap cannot open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked();
      }
    });
    target.chartsYearInfo = Utils.findRequiredViewAsType(source, R.id.charts_year_info, "field 'chartsYearInfo'", TextView.class);
    target.chartsLayout = Utils.findRequiredViewAsType(source, R.id.charts_layout, "field 'chartsLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ChartsYearFragment target = this.target;
    // Because target is cleared next, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartsYear = null;
    target.chartsYearInfo = null;
    target.chartsLayout = null;

    view2131230902.setOnClickListener(null);
    view2131230902 = null;
  }
}
