/*
 * Holds three strings for a leave check: an allow flag plus a popup title and popup wording. It
 * has no logic, and every field starts as null.
 */
package com.eltalix.yanxishe.entity;

public class LeavePrepare {
    /**
     * This is a String, not a boolean, so its value must be compared as text; null means it was
     * never set.
     */
    private String allow_leave;
    private String popup_title;
    private String popup_wording;

    public String getAllow_leave() {
        return allow_leave;
    }

    public void setAllow_leave(String allow_leave) {
        this.allow_leave = allow_leave;
    }

    public String getPopup_wording() {
        return popup_wording;
    }

    public void setPopup_wording(String popup_wording) {
        this.popup_wording = popup_wording;
    }

    public String getPopup_title() {
        return popup_title;
    }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    @Override
    public String toString() {
        return "LeavePrepare{" +
                "allow_leave='" + allow_leave + '\'' +
                ", popup_title='" + popup_title + '\'' +
                ", popup_wording='" + popup_wording + '\'' +
                '}';
    }
}
