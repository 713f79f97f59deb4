/*
 * Course entry for the discovery feed that extends BaseCourseItemMultiEntity instead of
 * BaseDiscoveryItemEntity, so it redeclares the same paging, card, statistics and neighbour fields
 * with matching getters and setters. Only getRequestId is marked as overriding a parent method.
 * The search keyword and result index members of the discovery base are not declared here. All
 * fields are plain storage with no checks, and stay null, 0 or false until set.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.google.gson.JsonObject;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemMultiEntity;

import java.util.List;

public class DiscoveryCourseItem extends BaseCourseItemMultiEntity {
    /**
     * 相邻是否是相同类型
     */
    private boolean sameToLast;
    private boolean sameToNext;
    private JsonObject statInfo;
    private String pageId;
    private String cardId;
    /**
     * Same role as in BaseDiscoveryItemEntity; stored as given and null until set.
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

    /**
     * Overrides a getter declared by BaseCourseItemMultiEntity, so the parent's callers read this
     * class's requestId field.
     */
    @Override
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
}
