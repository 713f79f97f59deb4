/*
 * Serializable holder for one entry of a ClassmateInfo lead_learn_list, made up of an icon, an id
 * and type pair, a page URL and a title. Every getter turns a null field into "", so callers can
 * read any field without null checks. Setters store the given value unchanged.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity;

import java.io.Serializable;

public class LeadLearnBean implements Serializable {
    private String icon;
    private String lead_obj_id;
    private String lead_obj_type;
    private String page_url;
    private String title;

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getLead_obj_id() {
        return lead_obj_id == null ? "" : lead_obj_id;
    }

    public String getLead_obj_type() {
        return lead_obj_type == null ? "" : lead_obj_type;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLead_obj_id(String lead_obj_id) {
        this.lead_obj_id = lead_obj_id;
    }

    public void setLead_obj_type(String lead_obj_type) {
        this.lead_obj_type = lead_obj_type;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
