/*
 * Status message for the end of a user's speaking turn, holding an act id and a 1/0 video-push
 * flag that the accessors expose as a boolean.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class UserSpeakOverEventMessage extends BaseStatusEventMessage {
    int actId;
    int is_video_push; // 1-是视频直播；0-不是视频直播

    public int getActId() {
        return actId;
    }

    /**
     * Only exactly 1 counts as video mode; 0 and any other value, such as 2, read as false.
     */
    public boolean isVideoLiveMode() {
        return is_video_push == 1;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    /**
     * Writes 1 for true and 0 for false, so isVideoLiveMode returns the value that was set.
     */
    public void setIsVideoLiveMode(boolean isVideoLiveMode) {
        this.is_video_push = isVideoLiveMode ? 1 : 0;
    }

    @Override
    protected String getBizLogInfo() {
        return "用户说话结束";
    }
}
