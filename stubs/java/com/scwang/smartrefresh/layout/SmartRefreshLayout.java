// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout library): a vertical layout
// around one content view. Pulling the content down while it is scrolled to its top shows the refresh header; letting
// go after a pull of at least the header's height calls the OnRefreshListener, and finishRefresh hides the header.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int headerHeight;
    private final int touchSlop;
    private RefreshHeader header;
    private OnRefreshListener onRefreshListener;
    private float downY;
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = refreshHeader;
        header.getView().setVisibility(GONE);
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                showHeader(0);
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return !refreshing && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > touchSlop && !content().canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return true;
        }
        float pulled = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here the header stops growing at headerHeight, while the SmartRefreshLayout
                // library lets the header be pulled past its own height, up to its maximum drag
                // rate, before release.
                showHeader((int) Math.max(0, Math.min(pulled, headerHeight)));
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= headerHeight && onRefreshListener != null) {
                    refreshing = true;
                    showHeader(headerHeight);
                    onRefreshListener.onRefresh(this);
                } else {
                    showHeader(0);
                }
                return true;
            default:
                showHeader(0);
                return true;
        }
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private void showHeader(int height) {
        if (header != null) {
            View view = header.getView();
            view.getLayoutParams().height = height;
            view.setVisibility(height > 0 ? VISIBLE : GONE);
            view.requestLayout();
        }
    }
}
