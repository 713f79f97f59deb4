/*
 * Shows and hides a refresh indicator, with an optional fade-in.
 */
package refresh;

public interface RefreshView {

    void showRefreshView();

    void showRefreshView(boolean fadeIn);

    boolean isViewRefreshing();

    void hideRefreshView();

}
