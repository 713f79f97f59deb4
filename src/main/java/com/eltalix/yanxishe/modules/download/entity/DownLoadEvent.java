/*
 * Event posted on RxBus when a course's download finishes or is deleted. It carries the course id
 * and an audio flag.
 */
package com.eltalix.yanxishe.modules.download.entity;

import com.eltalix.broadcast.BaseEvent;

public class DownLoadEvent extends BaseEvent {
    public static final String ACTION_DELETE = "action_delete";
    public static final String ACTION_DOWNLOAD_FINISH = "action_download_finish";
    private String courseId;
    private String action;
    private int isAudio;

    public DownLoadEvent(String action, String courseId,int isAudio) {
        this.action = action;
        this.courseId = courseId;
        this.isAudio = isAudio;
    }

    public String getAction() {
        return action == null ? "" : action;
    }

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }

    /**
     * Only the stored value 1 counts as audio. Any other value passed to the constructor reads as
     * false.
     */
    public boolean isAudio() {
        return isAudio == 1;
    }
}
