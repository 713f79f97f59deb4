/*
 * Carries the short video's id and the is_cancel flag of a collect request. Both are Strings and
 * stay null until their setters run.
 */
package com.eltalix.yanxishe.modules.course.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * Collects a short video (is_cancel "0"), or takes the collect back ("1").
 */
public class ShortVideoCollectPost extends BasePost {
    private String video_id;
    private String is_cancel;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }
}
