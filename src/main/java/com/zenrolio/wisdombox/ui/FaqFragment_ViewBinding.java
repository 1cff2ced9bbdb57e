/*
 * Binds FaqFragment's list and refresh layout from the inflated view by id, failing at once if
 * either id is missing. unbind nulls both fields.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FaqFragment_ViewBinding implements Unbinder {
    private FaqFragment target;

    public FaqFragment_ViewBinding(FaqFragment target, View source) {
        this.target = target;

        target.faqRecycler = Utils.findRequiredViewAsType(source, R.id.faq_recycler, "field 'faqRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.faq_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FaqFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes the check above throw on a second unbind call.
        this.target = null;

        target.faqRecycler = null;
        target.refreshLayout = null;
    }
}
