/*
 * Contract for a pull-to-refresh view: query, show (optionally animated), hide.
 */
package com.eltalix.connect.loadui;

public interface IXRefreshView {

    boolean isViewRefreshing();
    void showRefreshView();
    void showRefreshView(boolean animation);
    void hideRefreshView();

}
