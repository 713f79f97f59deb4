/*
 * Adds a mutable showDot flag to StudyData; the only constructor takes the three superclass values
 * plus the flag.
 */
package com.eltalix.yanxishe.entity;

public class StudyDataAndDot extends StudyData {
    private boolean showDot;

    /**
     * Passes the first three arguments to the superclass in its page_url, stat_key, stat_value
     * order.
     */
    public StudyDataAndDot(String page_url, String stat_key, String stat_value, boolean showDot) {
        super(page_url, stat_key, stat_value);
        this.showDot = showDot;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
