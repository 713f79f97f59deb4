/*
 * Post body for praising one PPT page of a course, identified by the course id and that page's
 * url, added to whatever fields BasePostEntity supplies.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 *
 * ClassName: PraisePPT
 */
public class PraisePPT extends BasePostEntity {
    private String course_id;//课程id
    private String ppt_url;//PPT页面的url

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getPpt_url() {
        return ppt_url;
    }

    public void setPpt_url(String ppt_url) {
        this.ppt_url = ppt_url;
    }
}
