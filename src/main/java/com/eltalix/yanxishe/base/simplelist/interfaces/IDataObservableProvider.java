/*
 * Supplies, for a page number, a Flowable that emits the HTTP result wrapping that page's list
 * data. Because it extends Serializable, implementations must be serializable too.
 */
package com.eltalix.yanxishe.base.simplelist.interfaces;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;

import io.reactivex.Flowable;

import java.io.Serializable;

public interface IDataObservableProvider<T extends ListItem, E extends BaseNetListData<T>> extends Serializable {
    Flowable<HttpResult<E>> provideDataObservable(int page);
}
