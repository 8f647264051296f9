// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
// FrameLayout around one content view. Pulling down while the content's list is at its top calls
// the refresh listener; scrolling the list to its end, or pulling up there, calls the load-more
// listener. Each shows its header/footer and stays on until finishRefresh/finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, whose header and footer follow the finger and animate in and out, this stub
 * moves nothing while dragging: it judges a pull only on release, by its distance from the down
 * point against a fixed 64dp, and then shows the header or footer at once. finishRefresh and
 * finishLoadmore hide them at once, with no delay or animation.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, View.OnScrollChangeListener {

    private final float pullDistance;
    private View header;
    private View footer;
    private View watched;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean atEnd;
    private boolean topOnDown;
    private boolean endOnDown;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setRefreshHeader(View view) {
        header = replace(header, view, Gravity.TOP);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(View view) {
        footer = replace(footer, view, Gravity.BOTTOM);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        show(header, false);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        show(footer, false);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View target = target();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            topOnDown = !target.canScrollVertically(-1);
            endOnDown = !target.canScrollVertically(1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = event.getY() - downY;
            if (topOnDown && pulled > pullDistance) {
                startRefresh();
            } else if (endOnDown && -pulled > pullDistance) {
                startLoadmore();
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View target = target();
        if (target != watched && target != this) {
            watched = target;
            target.setOnScrollChangeListener(this);
        }
    }

    /** Loads more once each time the list arrives at its end after having scrolled. */
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        boolean end = !view.canScrollVertically(1);
        if (end && !atEnd && view.canScrollVertically(-1)) {
            startLoadmore();
        }
        atEnd = end;
    }

    private void startRefresh() {
        if (enableRefresh && !refreshing && refreshListener != null) {
            refreshing = true;
            show(header, true);
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (enableLoadmore && !loading && !refreshing && loadmoreListener != null) {
            loading = true;
            show(footer, true);
            loadmoreListener.onLoadmore(this);
        }
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /** The list or scroll view inside the content child; the content (or this) when there is none. */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                View scrolling = scrolling(child);
                return scrolling != null ? scrolling : child;
            }
        }
        return this;
    }

    private static View scrolling(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrolling(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
