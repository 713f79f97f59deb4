/*
 * A Serializable pair of strings, a lead image URL and a page URL, stored and returned unchanged;
 * either may be null.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class CollegeStudyHelp implements Serializable {

    private String lead_img_url;
    private String page_url;

    public String getLead_img_url() {
        return lead_img_url;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setLead_img_url(String lead_img_url) {
        this.lead_img_url = lead_img_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
