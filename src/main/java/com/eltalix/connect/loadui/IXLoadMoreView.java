/*
 * Contract for a load-more footer. Callers check isLoading and isLoadMoreEnabled before starting a
 * load, then report completion or disable further loading.
 */
package com.eltalix.connect.loadui;

public interface IXLoadMoreView {

    /**
     * 是否正在加载，防止重复提交
     */
    boolean isLoading();

    /**
     * 标记普通加载是否完成，内部实现控制是否显示没有更多或者文字描述等等
     */
    void onLoadComplete();

    /**
     * 是否要使能加载，设置false，主动取消加载，在显示没有更多的情况下使用
     */
    void setLoadMoreEnabled(boolean enable);

    /**
     * 是否能使用加载，由内部控制
     */
    boolean isLoadMoreEnabled();

    /**
     * 是否正在加载中，内部控制标志防止重新提交，由内部控制显示加载中的状态
     */
    void setLoading(boolean isLoading);

    /**
     * 显示加载中，内部实现
     */
    void showLoadMoreView();

    /**
     * 隐藏加载中，内部实现
     */
    void hideLoadMoreView();
}
