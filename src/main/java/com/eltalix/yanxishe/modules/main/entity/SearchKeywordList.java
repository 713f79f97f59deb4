/*
 * Pairs a list of search keyword strings with the request id that produced them; both are set only
 * by the constructor and no setters exist.
 */
package com.eltalix.yanxishe.modules.main.entity;

import java.io.Serializable;
import java.util.List;

public class SearchKeywordList implements Serializable {

    private List<String> searchKeywordList;

    /**
     * 搜索请求id
     */
    private String searchRequestId;

    public SearchKeywordList(List<String> searchKeywordList, String searchRequestId) {
        this.searchKeywordList = searchKeywordList;
        this.searchRequestId = searchRequestId;
    }

    public List<String> getSearchKeywordList() {
        return searchKeywordList;
    }

    public String getSearchRequestId() {
        // A null id comes back as an empty string; the keyword list is returned as given, possibly
        // null.
        return searchRequestId == null ? "" : searchRequestId;
    }
}
