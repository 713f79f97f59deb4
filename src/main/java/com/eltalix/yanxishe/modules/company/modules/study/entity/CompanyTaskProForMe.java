/*
 * Describes the current user's own progress on a plan as a list item: titles, a description,
 * finish time, a link, a list of child states and the user's profile. Only hasCompleteTask holds
 * logic; all other members copy values in or out without checks, and setters keep the list and
 * profile references they are given.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;

import java.util.List;

public class CompanyTaskProForMe implements IBaseMultiItemEntity {

    private String plan_title;
    private String desc_words;
    //0未完成 1已完成
    private int finish_status;
    private String finish_time;
    private String finish_title;
    private String page_url;
    /**
     * May be null when never set; nothing here substitutes an empty list.
     */
    private List<CompanyTaskChildState> status_list;
    private CollegeUserInfo user_info;

    public String getDesc_words() {
        return desc_words;
    }

    public int getFinish_status() {
        return finish_status;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getFinish_title() {
        return finish_title;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getPlan_title() {
        return plan_title;
    }

    public List<CompanyTaskChildState> getStatus_list() {
        return status_list;
    }

    public CollegeUserInfo getUser_info() {
        return user_info;
    }


    /**
     * Compares finish_status with 1 exactly, so any other code reads as not complete, including an
     * unset field that defaults to 0 or an unexpected 2.
     */
    public boolean hasCompleteTask() {
        return 1 == finish_status;
    }


    public void setDesc_words(String desc_words) {
        this.desc_words = desc_words;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setFinish_title(String finish_title) {
        this.finish_title = finish_title;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPlan_title(String plan_title) {
        this.plan_title = plan_title;
    }

    public void setStatus_list(List<CompanyTaskChildState> status_list) {
        this.status_list = status_list;
    }

    public void setUser_info(CollegeUserInfo user_info) {
        this.user_info = user_info;
    }
}
