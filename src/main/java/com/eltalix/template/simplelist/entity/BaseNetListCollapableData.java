/*
 * Network list data that additionally exposes a title and a url through abstract getters,
 * alongside its item list.
 */
package com.eltalix.template.simplelist.entity;

import java.util.List;

import listitem.core.UniqueKeyed;

public abstract class BaseNetListCollapableData<T extends UniqueKeyed> extends BaseNetListData<T> {

    String title;
    String url;

    public abstract String getTitle();

    public abstract String getUrl();

    @Override
    public abstract List<T> getList();
}
