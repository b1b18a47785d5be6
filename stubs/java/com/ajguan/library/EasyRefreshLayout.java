/*
 * Stand-in for EasyRefreshLayout (stubs/), on the support library's SwipeRefreshLayout:
 * pulling down calls onRefreshing; scrolling its RecyclerView to the end calls onLoadMore.
 */
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds one listener and a busy flag. A downward scroll that reaches the list's end fires
 * load-more once, and no further load-more fires until loadMoreComplete clears the flag.
 */
public class EasyRefreshLayout extends SwipeRefreshLayout {

    private EasyEvent easyEvent;
    private boolean loadingMore;

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEasyEvent(EasyEvent event) {
        easyEvent = event;
        setOnRefreshListener(event::onRefreshing);
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !loadingMore && easyEvent != null && !recyclerView.canScrollVertically(1)) {
                        loadingMore = true;
                        easyEvent.onLoadMore();
                    }
                }
            });
        }
    }
}
