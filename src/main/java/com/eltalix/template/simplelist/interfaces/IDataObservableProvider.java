/*
 * Supplies one page of list data as a Flowable of HttpResult, keyed by page number;
 * implementations must be Serializable.
 */
package com.eltalix.template.simplelist.interfaces;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.simplelist.entity.BaseNetListData;

import io.reactivex.Flowable;

import java.io.Serializable;

import listitem.core.UniqueKeyed;

public interface IDataObservableProvider<T extends UniqueKeyed, E extends BaseNetListData<T>> extends Serializable {

    /**
     * 根据需求 定制
     */
    Flowable<HttpResult<E>> provideDataObservable(int page);
}
