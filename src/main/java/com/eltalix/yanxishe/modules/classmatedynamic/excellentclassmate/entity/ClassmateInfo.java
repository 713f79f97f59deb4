/*
 * Card entity implementing IBaseMultiItemEntity that bundles card text, a follow flag, a list of
 * LeadLearnBean entries, and the ClassmateExtraInfo and ClassmateUserInfo holders. Unlike those
 * holders, every getter here returns the raw field, so any String, list or nested object can come
 * back null. The follow state is stored as an int and read as a boolean through isHasFollow.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateExtraInfo;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;

import java.util.List;

public class ClassmateInfo implements IBaseMultiItemEntity {
    private String btn_text;
    private String card_text;
    private String card_type;
    /**
     * Stored as an int flag; isHasFollow treats only the value 1 as followed.
     */
    private int has_follow;
    private List<LeadLearnBean> lead_learn_list;
    private String page_url;
    private ClassmateExtraInfo scholar_info;
    private String title;
    private ClassmateUserInfo user_info;

    public String getBtn_text() {
        return btn_text;
    }

    public String getCard_text() {
        return card_text;
    }

    public String getCard_type() {
        return card_type;
    }

    public int getHas_follow() {
        return has_follow;
    }

    public List<LeadLearnBean> getLead_learn_list() {
        return lead_learn_list;
    }

    public String getPage_url() {
        return page_url;
    }

    public ClassmateExtraInfo getScholar_info() {
        return scholar_info;
    }

    public String getTitle() {
        return title;
    }

    public ClassmateUserInfo getUser_info() {
        return user_info;
    }

    /**
     * Only an exact 1 gives true; 0, 2 and -1 all read as not followed. For example, has_follow=2
     * gives false.
     */
    public boolean isHasFollow() {
        return has_follow == 1;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setCard_text(String card_text) {
        this.card_text = card_text;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setHas_follow(int has_follow) {
        this.has_follow = has_follow;
    }

    public void setLead_learn_list(List<LeadLearnBean> lead_learn_list) {
        this.lead_learn_list = lead_learn_list;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setScholar_info(ClassmateExtraInfo scholar_info) {
        this.scholar_info = scholar_info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_info(ClassmateUserInfo user_info) {
        this.user_info = user_info;
    }
}
