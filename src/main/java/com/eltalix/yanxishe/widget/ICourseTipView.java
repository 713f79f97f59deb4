package com.eltalix.yanxishe.widget;

/**
 * Visibility follows both the scroll offset and the chosen tab.
 */
public interface ICourseTipView {
    /**
     * 当滑动进行测量并判断view的visibility
     * @param scrollY 当前滑动的位移
     */
    void onScroll(int scrollY);

    /**
     * 初始化visible
     * @param tabId
     */
    void initVisible(String tabId);

}
