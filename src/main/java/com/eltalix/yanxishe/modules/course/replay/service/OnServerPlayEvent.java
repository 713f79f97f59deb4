package com.eltalix.yanxishe.modules.course.replay.service;

public interface OnServerPlayEvent {

    /**
     *
     * @param type  state
     * @param obj   data
     */
    void onPlayEvent(int type, Object obj);

    /**
     * Reports position, total length and buffered amount together in every call.
     */
    void onPlayCallBackProgress(long time, long duration, long buffer);
}
