package com.eltalix.yanxishe.base.simplelist.interfaces;

import android.view.View;

/**
 * 列表页的头部：提供头部 View，并在第一页数据返回时接收该页数据。
 * Written from its callers, AbsDataListActivityV2 and AbsDataListCollapsingHeaderActivityV2.
 */
public interface IHeaderView<E> {

    View getView();

    void bindData(E data);
}
