/*
 * Wraps a paging before-load callback so that handing a page to the pager also publishes a
 * before-direction status to the optional LiveData. onResult and deliverResult forward the data
 * first, then report no-more for an empty page or success for a non-empty one; onResult always
 * uses code 0. deliverEmpty reports an empty status before forwarding an empty list.
 */
package com.eltalix.template.paging;

import androidx.paging.PageKeyedDataSource;

import com.eltalix.astonmartin.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StatusLoadBeforePageKeyedLoadCallback<Key, Value> extends PageKeyedDataSource.LoadCallback<Key, Value> {
    private PageKeyedDataSource.LoadCallback<Key, Value> delegate;
    private final LoadStatusLiveData statusData;

    public StatusLoadBeforePageKeyedLoadCallback(PageKeyedDataSource.LoadCallback<Key, Value> delegate, LoadStatusLiveData statusData) {
        this.delegate = delegate;
        this.statusData = statusData;
    }

    @Override
    public void onResult(List<Value> data, Key adjacentPageKey) {
        delegate.onResult(data, adjacentPageKey);

        if(statusData != null){
            // An empty page is taken to mean nothing more exists before this one.
            if(CollectionUtils.isEmpty(data)) {
                statusData.setStatus(LoadStatus.beforeNoMore());
            } else {
                statusData.setStatus(LoadStatus.beforeSuccessWithCode(0));
            }
        }
    }

    public void deliverResult(List<Value> data, Key adjacentPageKey, int code) {
        delegate.onResult(data, adjacentPageKey);

        if(statusData != null){
            if(CollectionUtils.isEmpty(data)) {
                statusData.setStatus(LoadStatus.beforeNoMore());
            } else {
                statusData.setStatus(LoadStatus.beforeSuccessWithCode(code));
            }
        }
    }

    public void deliverEmpty(Key adjacentPageKey) {
        if(statusData != null){
            statusData.setStatus(LoadStatus.beforeEmpty());
        }
        // A fresh empty list still goes to the delegate so the pager's load receives a result.
        delegate.onResult(new ArrayList<Value>(), adjacentPageKey);
    }
}
