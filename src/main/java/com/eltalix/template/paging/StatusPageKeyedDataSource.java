/*
 * Base page-keyed data source that sets a loading status before each of the three load kinds and
 * then hands the subclass a wrapping callback bound to the matching LiveData. The framework load
 * methods are final, so subclasses implement onLoadInitial, onLoadBefore and onLoadAfter and
 * report through the wrapper, whose delivery sets the success, empty or no-more status. Each
 * status holder is optional; a null one skips updates both here and in its callback.
 */
package com.eltalix.template.paging;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

public abstract class StatusPageKeyedDataSource<Key, Value> extends PageKeyedDataSource<Key, Value> {
    protected LoadStatusLiveData initStatus;
    protected LoadStatusLiveData afterStatus;
    protected LoadStatusLiveData beforeStatus;

    public StatusPageKeyedDataSource(LoadStatusLiveData initStatus, LoadStatusLiveData afterStatus, LoadStatusLiveData beforeStatus) {
        this.initStatus = initStatus;
        this.afterStatus = afterStatus;
        this.beforeStatus = beforeStatus;
    }

    @Override
    public final void loadInitial(@NonNull LoadInitialParams<Key> params, @NonNull LoadInitialCallback<Key, Value> callback) {
        // Loading is set before onLoadInitial runs, so a result delivered synchronously overwrites
        // it rather than the reverse.
        if(initStatus != null)
            initStatus.setStatus(LoadStatus.initLoading());
        onLoadInitial(params, new StatusPageKeyedInitCallback<Key, Value>(callback, initStatus));
    }

    @Override
    public final void loadBefore(@NonNull LoadParams<Key> params, @NonNull LoadCallback<Key, Value> callback) {
        if(beforeStatus != null)
            beforeStatus.setStatus(LoadStatus.beforeLoading());
        // The before status follows the same order: loading first, then whatever the wrapper posts
        // on delivery.
        onLoadBefore(params, new StatusLoadBeforePageKeyedLoadCallback<Key, Value>(callback, beforeStatus));
    }

    @Override
    public final void loadAfter(@NonNull LoadParams<Key> params, @NonNull LoadCallback<Key, Value> callback) {
        if(afterStatus != null)
            afterStatus.setStatus(LoadStatus.afterLoading());
        // The after status follows the same order, so a synchronous result's status is the one
        // left standing.
        onLoadAfter(params, new StatusPageKeyedLoadAfterCallback<Key, Value>(callback, afterStatus));
    }

    public abstract void onLoadInitial(@NonNull LoadInitialParams<Key> params, @NonNull StatusPageKeyedInitCallback<Key, Value> callback);
    public abstract void onLoadBefore(@NonNull LoadParams<Key> params, @NonNull StatusLoadBeforePageKeyedLoadCallback<Key, Value> callback);
    public abstract void onLoadAfter(@NonNull LoadParams<Key> params, @NonNull StatusPageKeyedLoadAfterCallback<Key, Value> callback);
}
