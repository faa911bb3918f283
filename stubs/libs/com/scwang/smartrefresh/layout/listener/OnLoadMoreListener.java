// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (not served by any registry):
// called when the layout enters the loading (load more) state.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
