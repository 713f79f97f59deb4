package com.eltalix.yanxishe.modules.download.entity;

import com.eltalix.yanxishe.base.BasePost;

import java.util.List;

/**
 * Body of the expired-course query: the downloaded course ids to check, with the sku mode and company.
 */
public class PostCourseIds extends BasePost {
    private List<String> course_ids;
    private String sku_mode;
    private int company_id;

    public void setCourse_ids(List<String> course_ids) {
        this.course_ids = course_ids;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }
}
