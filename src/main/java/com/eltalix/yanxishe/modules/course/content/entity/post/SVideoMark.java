/*
 * Carries a video id and two int values, reason and is_cancel, on top of BasePost through plain
 * getters and setters with no checks; unset ints read as 0 and an unset id as null.
 */
package com.eltalix.yanxishe.modules.course.content.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class SVideoMark extends BasePost{

    private String video_id;
    private int reason;
    private int is_cancel;

    public int getIs_cancel() {
        return is_cancel;
    }

    public int getReason() {
        return reason;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setIs_cancel(int is_cancel) {
        this.is_cancel = is_cancel;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
