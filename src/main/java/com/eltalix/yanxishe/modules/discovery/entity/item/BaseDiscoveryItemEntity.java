/*
 * Mutable bean that each discovery-feed item subclass extends to carry shared paging, card and
 * statistics fields plus search context, implementing IBaseDiscoveryItemEntity. Every member is a
 * plain field with a getter and setter, and nothing is computed or validated, so values stay
 * whatever the caller last set. Object fields start as null and int and boolean fields start as 0
 * and false.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.google.gson.JsonObject;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * @Des : 发现页 BaseDiscoveryItemEntity
 */
public class BaseDiscoveryItemEntity implements IBaseDiscoveryItemEntity {
    /**
     * 相邻是否是相同类型
     */
    private boolean sameToLast;
    /**
     * Counterpart of sameToLast for the following neighbour; both are only stored here, so whoever
     * builds the item list must set them.
     */
    private boolean sameToNext;
    private JsonObject statInfo;
    private String pageId;
    private String cardId;
    /**
     * Content numbers for this card; DiscoveryCategoryItem reads them by position to label each
     * category entry, so their order matters.
     */
    private List<String> contentNo;
    private boolean mainPage;
    private int pageNo;
    private String requestId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public List<String> getContentNo() {
        return contentNo;
    }

    public void setContentNo(List<String> contentNo) {
        this.contentNo = contentNo;
    }

    public boolean isMainPage() {
        return mainPage;
    }

    public void setMainPage(boolean mainPage) {
        this.mainPage = mainPage;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public JsonObject getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(JsonObject statInfo) {
        this.statInfo = statInfo;
    }

    public boolean isSameToNext() {
        return sameToNext;
    }

    public void setSameToNext(boolean sameToNext) {
        this.sameToNext = sameToNext;
    }

    public boolean isSameToLast() {
        return sameToLast;
    }

    public void setSameToLast(boolean sameToLast) {
        this.sameToLast = sameToLast;
    }

    /**
     * Returns null until setSearchKeyWords has been called.
     */
    @Override
    public @Nullable List<String> getSearchKeyWords() {
        return searchKeyWords;
    }

    @Override
    public void setSearchKeyWords(List<String> searchKeyWords) {
        this.searchKeyWords = searchKeyWords;
    }

    @Override
    public int getSearchResultIndex() {
        return searchResultIndex;
    }

    @Override
    public void setSearchResultIndex(int searchResultIndex) {
        this.searchResultIndex = searchResultIndex;
    }

    private List<String> searchKeyWords;
    private int searchResultIndex;

}
