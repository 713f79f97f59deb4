/*
 * A Serializable group of HomeSampleData with a heading, read by Gson from "case_title" and
 * "case_list". The field names match those keys, and a missing key leaves its field null for the
 * getter to return.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeSampleGroup implements Serializable {

    @SerializedName("case_title")
    private String case_title;
    @SerializedName("case_list")
    private List<HomeSampleData> case_list;

    public List<HomeSampleData> getCase_list() {
        return case_list;
    }

    public String getCase_title() {
        return case_title;
    }

    public void setCase_list(List<HomeSampleData> case_list) {
        this.case_list = case_list;
    }

    public void setCase_title(String case_title) {
        this.case_title = case_title;
    }
}
