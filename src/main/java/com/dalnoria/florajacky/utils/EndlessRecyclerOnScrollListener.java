/*
 * Calls onLoadMore when a RecyclerView comes to rest with its last item fully visible after
 * content moved toward the end. onScrolled records the direction of the latest scroll step and
 * onScrollStateChanged reads it when scrolling stops, so both calls must reach the same instance.
 * The RecyclerView must use a LinearLayoutManager, or the cast throws.
 */
package com.dalnoria.florajacky.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager manager =(LinearLayoutManager)recyclerView.getLayoutManager();
        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取最后一个完全显示的ItemPosition
            int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = manager.getItemCount();
            // 判断是否滚动到底部，并且是向上滑动
            if (lastVisibleItem == (totalItemCount - 1) && isSlidingUpward) {
                onLoadMore();
            }
        }
}

    @Override
    public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the sign of the last reported dy counts; positive dy means the content moved toward
        // the end.
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
