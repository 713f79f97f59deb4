/*
 * Common calls for any widget that shows and hides a refreshing indicator.
 */
package com.eltalix.yanxishe.wrapper.refreshloadmore;

public interface IXRefreshView {

    void showRefreshView();

    void showRefreshView(boolean cancleEnable);

    void hideRefreshView();

    boolean isViewRefreshing();
}
