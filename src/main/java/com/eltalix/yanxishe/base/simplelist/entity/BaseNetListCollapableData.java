/*
 * A network list response whose subclasses also supply a title and a URL alongside the list of
 * items.
 */
package com.eltalix.yanxishe.base.simplelist.entity;

import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;

import java.util.List;

public abstract class BaseNetListCollapableData<T extends ListItem> extends  BaseNetListData<T> {

    @Override
    abstract public List<T> getList();

    String title;

    String url;

    abstract public String getTitle();

    abstract public String getUrl();


}
