/*
 * Load-more footer states a list adapter exposes, so callers can drive paging without depending on
 * the adapter class.
 */
package com.eltalix.yanxishe.wrapper.refreshloadmore;

public interface IXLoadMoreView {

    void setLoadMoreEnable(boolean enable);

    /**
     * 显示加载更多中
     */
    void showLoadingMore();

    /**
     * 显示加载更多完成
     */
    void showLoadMoreComplete();

    /**
     * 显示加载更多完成并且end
     */
    void showLoadMoreCompleteAndEnd();

    /**
     * 加载更多失败
     */
    void showLoadMoreFail();

    boolean isLoadingMore();
}
