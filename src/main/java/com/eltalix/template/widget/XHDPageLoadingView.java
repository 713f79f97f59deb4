/*
 * Page loading view exposed through RefreshView and IXRefreshView. Showing calls showProgress with
 * an empty message and the mask flag, which defaults to true. Hiding calls hideProgress, and the
 * refreshing state is isProgressShowing. setCancelByUser sets both setCancelable and
 * setCanceledOnTouchOutside to the same value.
 */
package com.eltalix.template.widget;

import android.content.Context;

import com.eltalix.connect.loadui.IXRefreshView;

import refresh.RefreshView;

/**
 * @desc: 设置可以取消加载的特殊 PageLoading
 */
public class XHDPageLoadingView extends HDPageLoadingView implements RefreshView, IXRefreshView {
    public XHDPageLoadingView(Context context) {
        super(context);
    }

    public XHDPageLoadingView(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCancelByUser(boolean canCel) {
        setCancelable(canCel);
        setCanceledOnTouchOutside(canCel);
    }

    @Override
    public void showRefreshView() {
        showProgress(true, "");
    }

    @Override
    public void showRefreshView(boolean isShowMask) {
        showProgress(isShowMask, "");
    }

    @Override
    public void hideRefreshView() {
        hideProgress();
    }

    @Override
    public boolean isViewRefreshing() {
        return isProgressShowing();
    }
}
