/*
 * Serializable holder pairing a second-level category id with its title; UniversityNavigationData
 * keeps a list of these as its l2_category_list.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class InnerTagInfo implements Serializable {
    /**
     * Stays 0 until setL2_category_id is called.
     */
    private int l2_category_id;
    private String l2_category_title;

    public int getL2_category_id() {
        return l2_category_id;
    }

    public String getL2_category_title() {
        return l2_category_title;
    }

    public void setL2_category_id(int l2_category_id) {
        this.l2_category_id = l2_category_id;
    }

    public void setL2_category_title(String l2_category_title) {
        this.l2_category_title = l2_category_title;
    }
}
