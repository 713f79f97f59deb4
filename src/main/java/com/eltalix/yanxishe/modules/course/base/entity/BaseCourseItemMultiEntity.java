/*
 * Course card entity that also acts as a discovery list item. It adds a search result index and a
 * list of search keywords to the inherited card data. getSearchKeyWords returns null until its
 * setter has run.
 */
package com.eltalix.yanxishe.modules.course.base.entity;

import com.eltalix.yanxishe.modules.discovery.entity.item.IBaseDiscoveryItemEntity;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class BaseCourseItemMultiEntity extends BaseCourseItemEntity implements IBaseDiscoveryItemEntity {

    private int searchResultIndex;
    private List<String> searchKeyWords;

    @Nullable
    @Override
    public List<String> getSearchKeyWords() {
        return searchKeyWords;
    }

    @Override
    public int getSearchResultIndex() {
        return searchResultIndex;
    }

    @Override
    public void setSearchKeyWords(List<String> searchKeyWords) {
        this.searchKeyWords = searchKeyWords;
    }

    @Override
    public void setSearchResultIndex(int searchResultIndex) {
        this.searchResultIndex = searchResultIndex;
    }
}
