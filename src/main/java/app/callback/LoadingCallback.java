package app.callback;

import refresh.RefreshLayerController;

/**
 * A callback of a paged list: the load-more controller follows whether more pages are left.
 */
public interface LoadingCallback<R> extends HttpCallback2<R> {

    RefreshLayerController getLoadMoreHelper();
}
