/*
 * Describes one course row for a multi-type list: the course itself, the card id and position it
 * came from, a request id, search context, a jump URL and flags for being the bottom row or a
 * schedule row. All state is plain fields written through setters; booleans start false, position
 * starts 0 and references start null.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.entity.CourseBase;

public class CourseSmallIcon implements IBaseMultiItemEntity {

    private CourseBase mCourseBase;
    private String cardId;
    private int position;
    private String requestId;
    /**
     * 搜索结果
     */
    private String keyWord;
    /**
     * Stored separately from keyWord; nothing here keeps the flag and the keyword in step, so a
     * caller marking a search row sets both.
     */
    private boolean isSearchResult;

    /**
     * h5跳转地址
     */
    private String jumpUrl;

    private boolean isBottom;

    /**
     * Whether the row belongs to a schedule list rather than a course list.
     */
    private boolean fromSchedule;

    public void setFromSchedule(boolean fromSchedule) {
        this.fromSchedule = fromSchedule;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public CourseBase getCourseBase() {
        return mCourseBase;
    }

    public void setCourseBase(CourseBase courseBase) {
        mCourseBase = courseBase;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Returns the index exactly as the caller set it; this class never updates it when rows move.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public boolean isSearchResult() {
        return isSearchResult;
    }

    public void setSearchResult(boolean searchResult) {
        isSearchResult = searchResult;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
