/*
 * Carries a user speaking event. Its two int flags are read as booleans, where 1 means true and
 * any other value false, and its log label names video or audio.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

public class SpeakProcessEventMessage extends BaseProcessEventMessage{
    int auto_speak;
    int is_video_push;//是否为视频

    @Override
    protected String getBizLogInfo() {
        return "用户"+(isVideoLiveMode()?"视频":"音频")+"说话";
    }

    public boolean isAutoSpeakAction(){
        return auto_speak==1;
    }
    public void setIsAutoSpeakAction(boolean isAutoSpeakAction){
        this.auto_speak = isAutoSpeakAction?1:0;
    }
    public boolean isVideoLiveMode(){
        return is_video_push==1;
    }
}
