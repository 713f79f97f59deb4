/*
 * Carries the course id and share id of a share-button click on top of BasePost. Both getters
 * return null when the value was never set.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class ShareBtnClickPost extends BasePost {

    private String course_id;

    private String share_id;

    public String getCourse_id() {
        return course_id;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setShare_id(String share_id) {

        this.share_id = share_id;
    }


}
