/*
 * Paged response whose getList items the list fragment shows, appends, or treats as an empty page.
 */
package com.eltalix.yanxishe.modules.common.ui.listpage;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public abstract class BaseNetListData<T extends IDataOfListEntity> extends BaseNetData {

    public abstract List<T> getList();
}
