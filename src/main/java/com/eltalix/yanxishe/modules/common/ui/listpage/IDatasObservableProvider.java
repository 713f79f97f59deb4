/*
 * Supplies the request for one page, numbered from 0; it is Serializable so it can be stored in
 * fragment arguments.
 */
package com.eltalix.yanxishe.modules.common.ui.listpage;

import com.eltalix.connect.HttpResult;

import io.reactivex.Flowable;

import java.io.Serializable;

public interface IDatasObservableProvider<T extends IDataOfListEntity, E extends BaseNetListData<T>> extends Serializable {

    Flowable<HttpResult<E>> provideDatasObservable(int pageNo);

}
