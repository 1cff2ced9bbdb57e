/*
 * Binds the fragment's recycler, refresh layout and empty-state text from the root view the
 * fragment passes in, and clears them on unbind. There is no single-argument constructor, because
 * a fragment has no window of its own to search. A second unbind throws.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFeedbackFragment_ViewBinding implements Unbinder {
    private MyFeedbackFragment target;

    public MyFeedbackFragment_ViewBinding(MyFeedbackFragment target, View source) {
        this.target = target;

        target.faqRecycler = Utils.findRequiredViewAsType(source, R.id.faq_recycler, "field 'faqRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.faq_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.faqBoxNull = Utils.findRequiredViewAsType(source, R.id.faq_box_null, "field 'faqBoxNull'", TextView.class);
    }

    @Override
    public void unbind() {
        MyFeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above catch a repeat call.
        this.target = null;

        target.faqRecycler = null;
        target.refreshLayout = null;
        target.faqBoxNull = null;
    }
}
