package com.eltalix.yanxishe.modules.company.entity.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A course card of the company home's course strip: a banner's picture and page, with a title and text.
 */
public class HomeCourseData extends HomeBannerData {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
