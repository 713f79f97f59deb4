/*
 * The contract a list screen's owner implements: whether paging is enabled, which item decoration
 * and error data to show, and three hooks that each receive the current page number along with
 * either the response data or the error. The caller decides what each boolean result means.
 */
package com.eltalix.yanxishe.base.simplelist.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;

import java.io.Serializable;

public interface IView<T extends ListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends Serializable {


    boolean isNeedLoadMore();

    RecyclerView.ItemDecoration getItemDecoration();

    ErrorData getErrorData();

    boolean handleEmptyPage(int curPage, E d);

    boolean onPageNoLoadFail(int curPage, Throwable e);

    boolean onPageNoLoadSuccess(int curPage, E d);
}
