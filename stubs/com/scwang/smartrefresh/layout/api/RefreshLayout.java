// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api, not
// served): what a refresh or load-more listener can do with the layout that called it.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes on a downward pull and loads more on an upward pull.
 */
public interface RefreshLayout {

    /** Ends the refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after the given delay in milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
