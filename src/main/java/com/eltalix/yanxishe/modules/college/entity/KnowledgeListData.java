/*
 * Feeds a list of Knowledge items to the list template. hasMoreData is true whenever the page is
 * non-empty, so an empty or null page ends loading.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.simplelist.entity.BaseNetListData;

import java.util.List;

import app.common.CollectionUtils;

public class KnowledgeListData extends BaseNetListData<Knowledge> {
    List<Knowledge> list;

    @Override
    public List<Knowledge> getList() {
        return list;
    }


    @Override
    public boolean hasMoreData() {
        return !CollectionUtils.isEmpty(list);
    }
}
