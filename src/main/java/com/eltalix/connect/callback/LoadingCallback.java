package com.eltalix.connect.callback;

import com.eltalix.connect.bean.BaseNetData;

import app.callback.ProgressCallback;
import refresh.RefreshView;

/**
 * A {@link BaseCallback} with the loading view its screen shows while the request runs (a
 * refresh view, an older {@code ILoadingView} or a connect refresh view): shown when the request
 * starts, hidden when it ends.
 */
public abstract class LoadingCallback<E extends BaseNetData> extends BaseCallback<E> implements ProgressCallback<E> {

    private RefreshView loadingView;

    public LoadingCallback<E> setLoadingView(Object view) {
        loadingView = asRefreshView(view);
        return this;
    }

    public LoadingCallback<E> setProgressBar(Object view) {
        return setLoadingView(view);
    }

    public LoadingCallback<E> bindLoadingView(Object view) {
        return setLoadingView(view);
    }

    public LoadingCallback<E> bindProgressBar(Object view) {
        return setLoadingView(view);
    }

    public LoadingCallback<E> bindProgress(Object view) {
        return setLoadingView(view);
    }

    public LoadingCallback<E> withRefresh(Object view) {
        return setLoadingView(view);
    }

    @Override
    public RefreshView getRefreshView() {
        return loadingView;
    }

    @Override
    public LoadingCallback<E> bind(Object owner) {
        super.bind(owner);
        return this;
    }

    @Override
    public LoadingCallback<E> attach(Object owner) {
        return bind(owner);
    }

    @Override
    public LoadingCallback<E> bindLifecycle(Object owner) {
        return bind(owner);
    }

    @Override
    public LoadingCallback<E> bindActivity(Object owner) {
        return bind(owner);
    }
}
