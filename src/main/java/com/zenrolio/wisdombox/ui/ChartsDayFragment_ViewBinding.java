/*
 * Connects a ChartsDayFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the fragment's fields, and wires clicks on the charts_day text
 * to onViewClicked. unbind reverses this once, nulling every field and detaching the listener; a
 * second call throws.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ChartsDayFragment_ViewBinding implements Unbinder {
    private ChartsDayFragment target;
    /**
     * Holds the clickable charts_day view separately, so unbind can still detach its listener
     * after the fragment's own field has been cleared.
     */
    private View view7f0800ac;

    public ChartsDayFragment_ViewBinding(final ChartsDayFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the message names both the
        // field and the click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.charts_day, "field 'chartsDay' and method 'onViewClicked'");
        target.chartsDay = Utils.castView(view, R.id.charts_day, "field 'chartsDay'", TextView.class);
        view7f0800ac = view;
        // Clicks pass through a debouncing listener before reaching the fragment's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.chartsDayInfo = Utils.findRequiredViewAsType(source, R.id.charts_day_info, "field 'chartsDayInfo'", TextView.class);
        target.dayGroup = Utils.findRequiredViewAsType(source, R.id.day_group, "field 'dayGroup'", RadioGroup.class);
        target.dayGroup15 = Utils.findRequiredViewAsType(source, R.id.day_group_15, "field 'dayGroup15'", RadioButton.class);
        target.dayGroup30 = Utils.findRequiredViewAsType(source, R.id.day_group_30, "field 'dayGroup30'", RadioButton.class);
        target.dayGroup60 = Utils.findRequiredViewAsType(source, R.id.day_group_60, "field 'dayGroup60'", RadioButton.class);
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
        target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChartsDayFragment target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of re-nulling fields on
        // a fragment that is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chartsDay = null;
        target.chartsDayInfo = null;
        target.dayGroup = null;
        target.dayGroup15 = null;
        target.dayGroup30 = null;
        target.dayGroup60 = null;
        target.layout1 = null;
        target.layout2 = null;
        target.layout3 = null;

        view7f0800ac.setOnClickListener(null);
        view7f0800ac = null;
    }
}
