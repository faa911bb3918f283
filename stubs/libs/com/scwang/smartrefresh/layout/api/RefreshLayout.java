// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (not served by any registry):
// the part listeners use to end a refresh or a load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
