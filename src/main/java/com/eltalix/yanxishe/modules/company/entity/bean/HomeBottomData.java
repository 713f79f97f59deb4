/*
 * A Serializable holder for a welcome text and a bottom button's title and page URL. Gson maps
 * each field from the JSON key named in its @SerializedName, which here matches the field name.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeBottomData implements Serializable {
    @SerializedName("welcome")
    private String welcome;

    @SerializedName("bottom_btn_title")
    private String bottom_btn_title;
    @SerializedName("bottom_btn_page_url")
    private String bottom_btn_page_url;

    public String getBottom_btn_page_url() {
        return bottom_btn_page_url;
    }

    public String getBottom_btn_title() {
        // Turns a null title into "" so it can be shown directly; the URL and welcome getters
        // still return null when the value is missing.
        return bottom_btn_title == null ? "" : bottom_btn_title;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setBottom_btn_page_url(String bottom_btn_page_url) {
        this.bottom_btn_page_url = bottom_btn_page_url;
    }

    public void setBottom_btn_title(String bottom_btn_title) {
        this.bottom_btn_title = bottom_btn_title;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }
}
