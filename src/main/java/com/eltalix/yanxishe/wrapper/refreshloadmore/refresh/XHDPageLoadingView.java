/*
 * Adapts the HDPageLoadingView progress widget to the loadui IXRefreshView interface by mapping
 * show, hide and state queries onto its progress methods.
 */
package com.eltalix.yanxishe.wrapper.refreshloadmore.refresh;

import android.content.Context;

import com.eltalix.yanxishe.widget.progressbar.HDPageLoadingView;
import com.eltalix.connect.loadui.IXRefreshView;

public class XHDPageLoadingView extends HDPageLoadingView
        implements IXRefreshView {
    public XHDPageLoadingView(Context mContext) {
        super(mContext);
    }

    public XHDPageLoadingView(Context mContext, int theme) {
        super(mContext, theme);
    }

    /**
     * Same as showRefreshView(true).
     */
    @Override
    public void showRefreshView() {
        showProgress(true, "");
    }

    @Override
    public void showRefreshView(boolean cancleEnable) {
        showProgress(cancleEnable,"");
    }

    @Override
    public void hideRefreshView() {
        hideProgress();
    }

    @Override
    public boolean isViewRefreshing() {
        return isProgressShowing();
    }

    /**
     * Applies one flag to both back-key cancel and touch-outside cancel, so the two never differ
     * after this call.
     */
    public void setCancleByUser(boolean cancleEnable){
        setCancelable(cancleEnable);
        setCanceledOnTouchOutside(cancleEnable);
    }
}
