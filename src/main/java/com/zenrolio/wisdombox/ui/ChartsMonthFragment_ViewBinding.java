/*
 * Binds ChartsMonthFragment's month label, total label and chart container from its inflated view,
 * and sends clicks on the month label to onViewClicked, which opens the month picker. unbind
 * clears those three fields and the listener once; calling it again throws IllegalStateException.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ChartsMonthFragment_ViewBinding implements Unbinder {
    private ChartsMonthFragment target;
    /**
     * Keeps the clickable view after the fragment's chartsMonth field is nulled, so unbind can
     * still remove its listener.
     */
    private View view7f0800b1;

    public ChartsMonthFragment_ViewBinding(final ChartsMonthFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.charts_month, "field 'chartsMonth' and method 'onViewClicked'");
        target.chartsMonth = Utils.castView(view, R.id.charts_month, "field 'chartsMonth'", TextView.class);
        view7f0800b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.chartsMonthInfo = Utils.findRequiredViewAsType(source, R.id.charts_month_info, "field 'chartsMonthInfo'", TextView.class);
        // chartsLayout must be a RelativeLayout; findRequiredViewAsType fails if the id is missing
        // or the view has another type.
        target.chartsLayout = Utils.findRequiredViewAsType(source, R.id.charts_layout, "field 'chartsLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChartsMonthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chartsMonth = null;
        target.chartsMonthInfo = null;
        target.chartsLayout = null;

        view7f0800b1.setOnClickListener(null);
        view7f0800b1 = null;
    }
}
