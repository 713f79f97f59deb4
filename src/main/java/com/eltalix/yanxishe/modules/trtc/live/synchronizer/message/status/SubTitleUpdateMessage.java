/*
 * Status message carrying updated subtitle text through plain accessors; its log label marks a
 * focus-question change.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class SubTitleUpdateMessage extends BaseStatusEventMessage {

    /**
     * Null until set; the text is stored as given.
     */
    String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    protected String getBizLogInfo() {
        return "聚焦问题修改";
    }
}
