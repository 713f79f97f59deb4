/*
 * Status message for the start of a user's speaking turn. It holds an act id and two int flags,
 * auto-speak and video push, which the accessors map to and from booleans using 1 for true.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class UserSpeakStartEventMessage extends BaseStatusEventMessage {
    int actId;
    int auto_speak; // 1-自动举手 0-手动举手
    int is_video_push; // 1-是视频直播；0-不是视频直播

    public int getActId() {
        return actId;
    }

    /**
     * Only the value 1 counts as automatic; 0 or any other value reads as manual.
     */
    public boolean isAutoSpeakAction() {
        return auto_speak == 1;
    }

    /**
     * Only exactly 1 counts as video mode; any other value reads as false.
     */
    public boolean isVideoLiveMode() {
        return is_video_push == 1;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    /**
     * Writes 1 for true and 0 for false, so isAutoSpeakAction returns the value that was set.
     */
    public void setIsAutoSpeakAction(boolean isAutoSpeakAction) {
        this.auto_speak = isAutoSpeakAction ? 1 : 0;
    }

    public void setIsVideoLiveMode(boolean isVideoLiveMode) {
        this.is_video_push = isVideoLiveMode ? 1 : 0;
    }

    @Override
    protected String getBizLogInfo() {
        return "用户开始说话";
    }
}
