package com.eltalix.yanxishe.modules.course.replay.callback;

public interface ReplayInfoEvent {

    /**
     * These are the action codes passed to replayInfoEvent.
     */
    public final static int EVENT_SHOW_INTRO_OR_DOWNLOAD = 8;
    public final static int EVENT_HIDE_INTRO_OR_DOWNLOAD = 9;

    /**
     * Desc: 通知课程详情展示课程简介或下载弹窗
     *
     * @param action {@link #EVENT_SHOW_INTRO_OR_DOWNLOAD} or
     *               {@link #EVENT_HIDE_INTRO_OR_DOWNLOAD}
     */
    public void replayInfoEvent(int action);

}
