/*
 * Holds whether leaving is allowed, as a String flag, plus a popup title and wording. A toString
 * prints all three, and hasMoreData answers false.
 */
package com.eltalix.yanxishe.modules.course.enroll.entity.net;

import com.eltalix.connect.bean.BaseNetData;

//取消报名准备
public class LeavePrepare extends BaseNetData {

    /**
     * Kept as a String, like the flags in EnrollResult; this class does not turn it into a
     * boolean.
     */
    private String allow_leave;
    private String popup_title;
    private String popup_wording;

    public String getAllow_leave() {
        return allow_leave;
    }

    public String getPopup_title() {
        return popup_title;
    }

    public String getPopup_wording() {
        return popup_wording;
    }

    public void setAllow_leave(String allow_leave) {
        this.allow_leave = allow_leave;
    }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    public void setPopup_wording(String popup_wording) {
        this.popup_wording = popup_wording;
    }

    @Override
    public String toString() {
        // Each field prints in quotes, so an unset one shows as 'null'.
        return "LeavePrepare{" +
                "allow_leave='" + allow_leave + '\'' +
                ", popup_title='" + popup_title + '\'' +
                ", popup_wording='" + popup_wording + '\'' +
                '}';
    }

    /**
     * False for any field values.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
