package com.eltalix.yanxishe.widget;

/**
 * The "continue learning" bar a page hosts (CourseTipBar): it tracks under the page's id and
 * hides or shows as the page's list scrolls.
 */
public interface LearnDetailView {

    void setPageId(String pageId);

    /**
     * @param scrollDifference the list's scroll since the last call, positive when scrolling down
     */
    void onScrolled(int scrollDifference);
}
