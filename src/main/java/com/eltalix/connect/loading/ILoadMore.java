package com.eltalix.connect.loading;

/**
 * The load-more end of an older list adapter, which the request's callback ends or re-arms.
 */
public interface ILoadMore {

    void setLoadMoreEnabled(boolean enabled);

    void resetLoadMore();

    void onLoadMoreComplete();

    void onLoadMoreEnd();

    void onLoadMoreFail();

    boolean isLoadingMore();
}
