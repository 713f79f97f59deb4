/*
 * Carries the fields of a collect request for a course or a course video: the ids, the is_cancel
 * flag, sku_mode, scene_id and company_id. Each field is set through its setter before the post is
 * sent and can be read back through its getter.
 */
package com.eltalix.yanxishe.modules.course.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * Collects a course or one of its videos (is_cancel "0"), or takes the collect back ("1").
 */
public class CourseVideoCollectPost extends BasePost {
    private String course_id;
    private String video_id;
    private String is_cancel;
    private String sku_mode;
    private String scene_id;
    /**
     * company_id is an int, so it reads 0 until set, while the String fields stay null.
     */
    private int company_id;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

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

    public String getSku_mode() {
        return sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }
}
