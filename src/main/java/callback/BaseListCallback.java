package callback;

import androidx.fragment.app.Fragment;

import app.callback.LoadingCallback;
import app.callback.ProgressCallback;
import refresh.RefreshLayerController;
import refresh.RefreshView;

/**
 * The callback of one page of a list: bound to the page (bindFragment), to the pull-to-refresh
 * view that spins while the first page loads (bindRefreshLayout) and to the list adapter that
 * loads the next pages (bindLoadMoreAdapter), which the request's subscriber stops or re-arms.
 */
public abstract class BaseListCallback<R> extends HttpCallback<R> implements ProgressCallback<R>, LoadingCallback<R> {

    private RefreshView refreshLayout;

    private RefreshLayerController loadMoreAdapter;

    public BaseListCallback<R> bindFragment(Fragment fragment) {
        bindLifeCycle(fragment);
        return this;
    }

    public BaseListCallback<R> bindRefreshLayout(RefreshView view) {
        refreshLayout = view;
        return this;
    }

    public BaseListCallback<R> bindLoadMoreAdapter(RefreshLayerController adapter) {
        loadMoreAdapter = adapter;
        return this;
    }

    @Override
    public RefreshView getRefreshView() {
        return refreshLayout;
    }

    @Override
    public RefreshLayerController getLoadMoreHelper() {
        return loadMoreAdapter;
    }
}
