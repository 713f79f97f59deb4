/*
 * Describes a section header in search results: the result type string, the total count for that
 * type, the default number shown from the response, and a request id. getTitleByType maps the four
 * known type strings to their Chinese headings. Anything else gets the recommendation heading,
 * including null.
 */
package com.eltalix.yanxishe.modules.search.entity;

import java.io.Serializable;

/**
 * 通用类型标题
 */
public class SearchResultTypeTitle implements Serializable {

    /**
     * 该类型下总的数量
     */
    private int totalNum;

    /**
     * 类型(course、svideo、topic、article)
     */
    private String searchResultType;

    /**
     * 接口返回的默认展示数量
     */
    private int defaultDisplayNum;

    /**
     * Argument order differs from field order: the type comes first, then totalNum, then the
     * default display count.
     */
    public SearchResultTypeTitle(String type, int totalNum, int defaultDisplay, String requestId) {
        this.totalNum = totalNum;
        this.searchResultType = type;
        this.defaultDisplayNum = defaultDisplay;
        this.requestId = requestId;
    }

    /**
     * 唯一标识
     */
    private String requestId;

    /**
     * 该类型对应的标题
     * @return
     */
    public String getTitleByType(){
        String type = "";
        // equals is called on the literal, so a null searchResultType falls through to the else
        // branch instead of throwing. For example, null yields 为你推荐.
        if("course".equals(searchResultType)){
            type = "课程";
        }else if("svideo".equals(searchResultType)){
            type = "知识点";
        }else if("topic".equals(searchResultType)){
            type = "话题";
        }else if ("article".equals(searchResultType)){
            type = "课程笔记";
        }else{
            type = "为你推荐";
        }
        return type;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getSearchResultType() {
        // Null becomes an empty string, so callers can compare the type safely.
        return searchResultType == null ? "" : searchResultType;
    }

    public int getDefaultDisplayNum() {
        return defaultDisplayNum;
    }

    public void setDefaultDisplayNum(int defaultDisplayNum) {
        this.defaultDisplayNum = defaultDisplayNum;
    }
}
