/*
 * Wraps an after-load callback so that forwarding a page also updates the optional after status:
 * an empty page gives no-more, any other gives success. deliverEmpty forwards an empty list and
 * then reports an empty status instead of no-more. Unlike the before wrapper, no result code is
 * carried.
 */
package com.eltalix.template.paging;

import androidx.paging.PageKeyedDataSource;

import com.eltalix.astonmartin.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StatusPageKeyedLoadAfterCallback<Key, Value> extends PageKeyedDataSource.LoadCallback<Key, Value> {
    private PageKeyedDataSource.LoadCallback<Key, Value> delegate;
    private final LoadStatusLiveData statusData;

    public StatusPageKeyedLoadAfterCallback(PageKeyedDataSource.LoadCallback<Key, Value> delegate, LoadStatusLiveData statusData) {
        this.delegate = delegate;
        this.statusData = statusData;
    }

    @Override
    public void onResult(List<Value> data, Key adjacentPageKey) {
        delegate.onResult(data, adjacentPageKey);
        if (statusData != null) {
            if (CollectionUtils.isEmpty(data)) {
                statusData.setStatus(LoadStatus.afterNoMore());
            } else {
                statusData.setStatus(LoadStatus.afterSuccess());
            }
        }
    }

    public void deliverEmpty(Key adjacentPageKey) {
        // The delegate is called before the status is set, the reverse of the order in the before
        // wrapper's deliverEmpty.
        delegate.onResult(new ArrayList<Value>(), adjacentPageKey);
        if(statusData != null){
            statusData.setStatus(LoadStatus.afterEmpty());
        }
    }
}
