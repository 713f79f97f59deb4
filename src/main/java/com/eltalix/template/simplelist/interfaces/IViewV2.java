/*
 * Second-generation list screen contract with separate callbacks for the first page and for later
 * pages. It also provides decoration, error data, the load-more flag and view, a drawable resource
 * for the close icon, main and secondary titles, a background color int and a header renderer. All
 * of these are supplied by the implementing screen.
 */
package com.eltalix.template.simplelist.interfaces;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.widget.TemplateLoadMoreView;

import java.io.Serializable;

import listitem.core.NetListItemRenderer;
import listitem.core.UniqueKeyed;

public interface IViewV2<T extends UniqueKeyed, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends Serializable {

    /**
     * 数据加载成功后，更新ui，初始加载
     */
    void onDataInitSuccess(E netListData);

    /**
     * 数据加载成功后，更新ui，加载更多后
     */
    void onDataLoadMoreSuccess(E netListData);

    RecyclerView.ItemDecoration getItemDecoration();

    ErrorData getErrorData();

    boolean isNeedLoadMore();

    TemplateLoadMoreView getLoadingMoreView();

    /**
     * 关闭页面的图标res
     */
    @DrawableRes
    int getCloseIconReses();

    String getPageTitle();

    String getPageMinTitle();

    int getBackgroundColor();

    NetListItemRenderer getViewHeader();

}
