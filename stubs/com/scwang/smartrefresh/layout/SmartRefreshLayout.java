// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout, not
// served): a FrameLayout around one content view. A downward pull at the top of the content starts
// a refresh, an upward pull at its end starts a load-more (once a load-more listener is set).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container. The content follows the finger at half its distance; released past
 * the header height it stays there while the listener runs, until finishRefresh or finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final int touchSlop;
    private final int headerHeight;
    private View header;
    private View footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableLoadMore;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag;
    private int reboundDuration = 300;
    private int state = IDLE;
    private float downY;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer height is fixed at 60 dp here and the attribute set is not read,
        // unlike the library, which takes such settings from the layout's XML attributes.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setRefreshHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        return this;
    }

    public RefreshLayout setRefreshFooter(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(state == LOADING ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    /** Sets the load-more listener and turns load-more on. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        this.enableLoadMore = listener != null;
        return this;
    }

    /**
     * The flag is stored but nothing in this stub reads it, unlike the library, where it changes
     * how the content bounces past its ends.
     */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        this.enableOverScrollBounce = enabled;
        return this;
    }

    /**
     * Stored but never read here, whereas in the library it lets the content be dragged past its
     * ends.
     */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        this.enableOverScrollDrag = enabled;
        return this;
    }

    /** Sets how long, in milliseconds, the content takes to move back after a pull. */
    public RefreshLayout setReboundDuration(int duration) {
        this.reboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    reset();
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    reset();
                }
            }
        }, delayed);
        return this;
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull-down starts only when a refresh listener is set, unlike the library,
                // where refresh is enabled by default without one.
                if (dy > touchSlop && onRefreshListener != null && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                    return true;
                }
                if (-dy > touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return state == IDLE;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == IDLE) {
                    if (dy > touchSlop && onRefreshListener != null) {
                        state = PULL_DOWN;
                    } else if (-dy > touchSlop && enableLoadMore) {
                        state = PULL_UP;
                    }
                }
                if (state == PULL_DOWN) {
                    content.setTranslationY(Math.max(0f, dy / 2f));
                    showOnly(header);
                } else if (state == PULL_UP) {
                    content.setTranslationY(Math.min(0f, dy / 2f));
                    showOnly(footer);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = Math.abs(content.getTranslationY());
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= headerHeight;
                if (state == PULL_DOWN && released) {
                    state = REFRESHING;
                    content.setTranslationY(headerHeight);
                    onRefreshListener.onRefresh(this);
                } else if (state == PULL_UP && released) {
                    state = LOADING;
                    content.setTranslationY(-headerHeight);
                    onLoadMoreListener.onLoadMore(this);
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    private void showOnly(View view) {
        if (header != null) {
            header.setVisibility(view == header ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(view == footer ? VISIBLE : GONE);
        }
    }

    private void reset() {
        state = IDLE;
        showOnly(null);
        View content = content();
        if (content != null) {
            content.animate().translationY(0f).setDuration(reboundDuration).start();
        }
    }
}
