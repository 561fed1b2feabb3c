package com.example.gameslibrary.user;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

/**
 * A scroll view that tells its listener when it has been scrolled to the bottom. It is a NestedScrollView, which
 * gives the lists inside it all the height their rows take.
 */
public class ScrollBottomsScrollView extends NestedScrollView {
    private OnScrollBottomListener listener;

    public ScrollBottomsScrollView(Context context) {
        super(context);
    }

    public ScrollBottomsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && t > oldt && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            listener.scrollToBottom();
        }
    }

    public interface OnScrollBottomListener {
        void scrollToBottom();
    }
}
