package app.callback;

import refresh.RefreshView;

/**
 * A callback whose page shows a refresh view while its request runs.
 */
public interface ProgressCallback<R> extends HttpCallback2<R> {

    RefreshView getRefreshView();
}
