/*
 * Holds the same RecommendResultBean type as SearchDefaultContent but under search_result; the
 * protected field is open to subclasses and same-package code as well as through the accessors.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.RecommendResultBean;

public class SearchUserContent extends BaseContent {

    protected RecommendResultBean search_result;

    public RecommendResultBean getSearch_result() {
        return search_result;
    }

    public void setSearch_result(RecommendResultBean search_result) {
        this.search_result = search_result;
    }

    @Override
    public String toString() {
        return "SearchUserContent{" +
                "search_result=" + search_result +
                '}';
    }
}
