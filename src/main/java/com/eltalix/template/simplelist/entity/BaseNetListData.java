/*
 * Network response base whose subclasses must hand over their page of items as a list.
 */
package com.eltalix.template.simplelist.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

import listitem.core.UniqueKeyed;

public abstract class BaseNetListData<T extends UniqueKeyed> extends BaseNetData {
    public abstract List<T> getList();

}
