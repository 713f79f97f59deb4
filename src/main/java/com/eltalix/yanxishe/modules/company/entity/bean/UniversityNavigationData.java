/*
 * Serializable holder for one first-level category: its id and title, a head banner of
 * WelcomeImageData, a has_top_line int flag and the list of second-level InnerTagInfo entries
 * under it. All accessors pass values straight through, so getL2_category_list and getHead_banner
 * return the stored objects or null.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;
import java.util.List;

public class UniversityNavigationData implements Serializable {
    private WelcomeImageData head_banner;
    private int l1_category_id;
    private String l1_category_title;
    /**
     * Kept as an int rather than a boolean; no helper here interprets its values.
     */
    private int has_top_line;
    private List<InnerTagInfo> l2_category_list;


    public int getHas_top_line() {
        return has_top_line;
    }

    public WelcomeImageData getHead_banner() {
        return head_banner;
    }

    public int getL1_category_id() {
        return l1_category_id;
    }

    public String getL1_category_title() {
        return l1_category_title;
    }

    public List<InnerTagInfo> getL2_category_list() {
        return l2_category_list;
    }

    public void setHas_top_line(int has_top_line) {
        this.has_top_line = has_top_line;
    }

    public void setHead_banner(WelcomeImageData head_banner) {
        this.head_banner = head_banner;
    }

    public void setL1_category_id(int l1_category_id) {
        this.l1_category_id = l1_category_id;
    }

    public void setL1_category_title(String l1_category_title) {
        this.l1_category_title = l1_category_title;
    }

    public void setL2_category_list(List<InnerTagInfo> l2_category_list) {
        this.l2_category_list = l2_category_list;
    }
}
