/*
 * Wraps an initial-load callback so that delivering the first page also marks the optional initial
 * LiveData as success. Both onResult overloads forward the data and then set plain success,
 * deliverResult does the same with a result code, and deliverEmpty only sets the empty status.
 */
package com.eltalix.template.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PageKeyedDataSource;

import java.util.List;

public class StatusPageKeyedInitCallback<Key, Value> extends PageKeyedDataSource.LoadInitialCallback<Key, Value> {
    private PageKeyedDataSource.LoadInitialCallback<Key, Value> delegate;
    private final LoadStatusLiveData statusData;

    public StatusPageKeyedInitCallback(PageKeyedDataSource.LoadInitialCallback<Key, Value> delegate, LoadStatusLiveData statusData) {
        this.delegate = delegate;
        this.statusData = statusData;
    }

    @Override
    public void onResult(@NonNull List<Value> data, int position, int totalCount, @Nullable Key previousPageKey, @Nullable Key nextPageKey) {
        delegate.onResult(data, position, totalCount, previousPageKey, nextPageKey);
        if(statusData != null)
            statusData.setStatus(LoadStatus.initSuccess());
    }

    public void deliverResult(@NonNull List<Value> data, @Nullable Key previousPageKey, @Nullable Key nextPageKey, int code) {
        // Uses the delegate's form without position and total count, so no placeholder count
        // reaches the pager.
        delegate.onResult(data, previousPageKey, nextPageKey);
        if(statusData != null){
            statusData.setStatus(LoadStatus.initSuccessWithCode(code));
        }
    }

    @Override
    public void onResult(@NonNull List<Value> data, @Nullable Key previousPageKey, @Nullable Key nextPageKey) {
        delegate.onResult(data, previousPageKey, nextPageKey);
        if(statusData != null){
            statusData.setStatus(LoadStatus.initSuccess());
        }
    }

    /**
     * Nothing is forwarded to the delegate here, so the pager receives no initial page from this
     * call.
     */
    public void deliverEmpty() {
        if(statusData != null){
            statusData.setStatus(LoadStatus.initEmpty());
        }
    }
}
