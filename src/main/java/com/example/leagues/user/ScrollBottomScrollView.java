/*
 * Calls a registered listener from onScrollChanged whenever a downward scroll brings the bottom
 * edge of the view to the end of its single child.
 */
package com.example.leagues.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has been scrolled to the bottom.
 */
public class ScrollBottomScrollView extends ScrollView {
    private OnScrollBottomListener listener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward moves count, and the bottom is reached when the offset plus the view
        // height meets the child's measured height; e.g. with a child of 1000, a view of 400 and t
        // of 600, it fires.
        if (listener != null && t > oldt && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            listener.scrollToBottom();
        }
    }

    public interface OnScrollBottomListener {
        void scrollToBottom();
    }
}
