/*
 * Callbacks a list screen implements. Load success, load failure and empty-page handling each
 * receive a refreshType int and return a boolean. Getters provide the item decoration, the error
 * display data and whether load-more is wanted.
 */
package com.eltalix.template.simplelist.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;

import java.io.Serializable;

import listitem.core.UniqueKeyed;

public interface IView<T extends UniqueKeyed, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends Serializable {

    /**
     * 数据加载成功后，更新ui
     */
    boolean onPageNoLoadSuccess(int refreshType, E data);

    /**
     * 数据加载失败后，更新ui
     */
    boolean onPageNoLoadFail(int refreshType, Throwable throwable);

    boolean handleEmptyPage(int refreshType, E netListData);

    RecyclerView.ItemDecoration getItemDecoration();

    ErrorData getErrorData();

    boolean isNeedLoadMore();

}
