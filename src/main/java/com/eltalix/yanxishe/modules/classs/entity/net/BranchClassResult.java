/*
 * Carries a single-page network response of plain strings plus a list of notice strings, exposed
 * through accessors.
 */
package com.eltalix.yanxishe.modules.classs.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class BranchClassResult extends BaseNetData {

    private String top;
    private String bottom;
    private String class_id;
    private String welcome;
    private List<String> notice;
    private String community_id;
    /**
     * admin_head_img and erweima have getters but no setters, so nothing in this class assigns
     * them; they are only filled by whatever populates fields directly, such as deserialization.
     */
    private String admin_head_img;
    private String erweima;

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public List<String> getNotice() {
        return notice;
    }

    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getAdmin_head_img() {
        return admin_head_img;
    }

    public String getErweima() {
        return erweima;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    /**
     * Always false, so paging logic built on BaseNetData treats this response as complete with no
     * further page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
