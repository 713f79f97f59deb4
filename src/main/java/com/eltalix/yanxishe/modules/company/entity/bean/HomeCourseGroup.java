/*
 * A Serializable group of HomeCourseData under a title, filled by Gson from the JSON keys "title"
 * and "sku_list". A missing key leaves its field null, and both getters pass that null through.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeCourseGroup implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("sku_list")
    private List<HomeCourseData> sku_list;

    public List<HomeCourseData> getSku_list() {
        return sku_list;
    }

    public String getTitle() {
        return title;
    }

    public void setSku_list(List<HomeCourseData> sku_list) {
        this.sku_list = sku_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
