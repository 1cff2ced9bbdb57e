// Stand-in for BaseRecyclerViewAdapterHelper 3.x's OnItemChildClickListener
// (com.chad.library.adapter.base.listener, not served).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Hears a click on a child view of an adapter item.
 */
public interface OnItemChildClickListener {

    void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
