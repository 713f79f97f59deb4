/*
 * A Serializable holder for where a course page was opened from: source page, index, main-page
 * flag, request id, entrance and new-page flag. It is passed under the COURSE_PAGE_EXTRA key. The
 * static helpers and getEntrance return empty strings instead of null in some cases.
 */
package com.eltalix.yanxishe.modules.course.data;

import java.io.Serializable;

/**
 * 描述：课程页面额外参数
 */
public class CoursePageExtra implements Serializable {
    public static final String COURSE_PAGE_EXTRA = "course_page_extra";

    private String page_from;

    /**
     * Stays -1 until setFrom_index is called.
     */
    private int from_index = -1;

    private boolean isFromMainPage;

    private String requestId;

    private String entrance;
    private boolean openNewPage;

    public String getPage_from() {
        return page_from;
    }

    public void setPage_from(String page_from) {
        this.page_from = page_from;
    }

    public int getFrom_index() {
        return from_index;
    }

    public void setFrom_index(int from_index) {
        this.from_index = from_index;
    }

    public boolean isFromMainPage() {
        return isFromMainPage;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setFromMainPage(boolean fromMainPage) {
        isFromMainPage = fromMainPage;
    }

    /**
     * Returns "" only when the extra itself is null. A non-null extra with no page_from still
     * returns null, and getRequestId below works the same way.
     */
    public static String getPage_from(CoursePageExtra coursePageExtra) {
        return coursePageExtra != null ? coursePageExtra.getPage_from() : "";
    }

    public static String getRequestId(CoursePageExtra coursePageExtra) {
        return coursePageExtra != null ? coursePageExtra.getRequestId() : "";
    }

    public String getEntrance() {
        // Never returns null: an unset entrance reads as "".
        return entrance == null ? "" : entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public boolean isOpenNewPage() {
        return openNewPage;
    }

    public void setOpenNewPage(boolean openNewPage) {
        this.openNewPage = openNewPage;
    }

    @Override
    public String toString() {
        // Lists every field except openNewPage.
        return "CoursePageExtra{" +
                "page_from='" + page_from + '\'' +
                ", from_index=" + from_index +
                ", isFromMainPage=" + isFromMainPage +
                ", requestId='" + requestId + '\'' +
                ", entrance='" + entrance + '\'' +
                '}';
    }
}
