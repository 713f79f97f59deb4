/*
 * SmartRefreshLayout driven through RefreshView. Each show or hide request is posted to the view's
 * message queue and then calls setRefreshing, so it runs later on the UI thread and never notifies
 * the refresh listener.
 */
package com.eltalix.template.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import refresh.RefreshView;

/**
 * @desc: 下拉刷新布局
 */

public class XSwipeRefreshLayout extends SmartRefreshLayout implements RefreshView {

    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showRefreshView() {
        post(this::startRefreshing);
    }

    @Override
    public void showRefreshView(boolean isShowMask) {
        post(() -> {
            // The mask flag becomes the refreshing state itself, so showRefreshView(false) stops a
            // running refresh.
            XSwipeRefreshLayout.this.setRefreshingState(isShowMask);
        });
    }

    @Override
    public void hideRefreshView() {
        post(this::stopRefreshing);
    }

    @Override
    public boolean isViewRefreshing() {
        // Read directly rather than posted, so right after a posted show or hide it still reports
        // the old state.
        return isRefreshing();
    }

    /**
     * 设置下拉刷新的状态
     */
    private void setRefreshingState(boolean show) {
        setRefreshing(show);
    }

    /**
     * 开始下拉刷新动画
     */
    private void startRefreshing() {
        setRefreshing(true);
    }

    /**
     * 停止下拉刷新动画
     */
    private void stopRefreshing() {
        setRefreshing(false);
    }

    /**
     * Adds nothing to SwipeRefreshLayout.OnRefreshListener.
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {

    }
}
