/*
 * The base network response for list pages; subclasses expose their payload as a list of ListItem
 * values through getList.
 */
package com.eltalix.yanxishe.base.simplelist.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;

import java.util.List;

public abstract class BaseNetListData<T extends ListItem> extends BaseNetData {

    public abstract List<T> getList();
}
