package callback;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.ProgressCallback;
import refresh.RefreshView;

/**
 * A request callback of a page: bound to the page (bindContext / bindLifeCycle) and to the loading
 * view the page shows while the request runs (bindLoadingView / bindProgress); the loading view is
 * shown when the request starts and hidden when it ends.
 */
public abstract class NetCallback<R> extends HttpCallback<R> implements ProgressCallback<R> {

    private RefreshView loadingView;

    public NetCallback<R> bindContext(Context context) {
        setContextWithLifeCycle(context);
        return this;
    }

    public NetCallback<R> withContext(Context context) {
        return bindContext(context);
    }

    @Override
    public NetCallback<R> bindLifeCycle(FragmentActivity activity) {
        super.bindLifeCycle(activity);
        return this;
    }

    @Override
    public NetCallback<R> bindLifeCycle(Fragment fragment) {
        super.bindLifeCycle(fragment);
        return this;
    }

    public NetCallback<R> bindLoadingView(RefreshView view) {
        loadingView = view;
        return this;
    }

    public NetCallback<R> bindProgress(RefreshView view) {
        return bindLoadingView(view);
    }

    public NetCallback<R> withProgress(RefreshView view) {
        return bindLoadingView(view);
    }

    @Override
    public RefreshView getRefreshView() {
        return loadingView;
    }
}
