/*
 * A second list-screen contract. It keeps paging, item decoration and error data, drops IView's
 * per-page hooks, and adds a page title, a header view and a drawable resource for a close icon.
 * Like IView, it must be serializable.
 */
package com.eltalix.yanxishe.base.simplelist.interfaces;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;

import java.io.Serializable;

public interface IViewV2<T extends ListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends Serializable {


    boolean isNeedLoadMore();

    RecyclerView.ItemDecoration getItemDecoration();

    ErrorData getErrorData();

    String getPageTitle();

    IHeaderView getViewHeader();

    @DrawableRes
    int getCloseIconReses();

}
