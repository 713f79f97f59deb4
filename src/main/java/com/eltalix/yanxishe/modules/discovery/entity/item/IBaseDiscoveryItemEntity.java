/*
 * Adds to the multi-list item contract a search result index and a search keyword list, each with
 * a setter and a getter.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.util.List;

public interface IBaseDiscoveryItemEntity extends IBaseMultiItemEntity {

    void setSearchResultIndex(int resultIndex);
    int getSearchResultIndex();
    void setSearchKeyWords(List<String> keyWords);
    List<String> getSearchKeyWords();

}
