package com.eltalix.yanxishe.modules.company.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A banner of the company home: its picture and the page a tap opens.
 */
public class HomeBannerData implements Serializable {
    @SerializedName("image_url")
    private String image_url;
    @SerializedName("page_url")
    private String page_url;

    public String getImage_url() {
        return image_url;
    }

    public String getPage_url() {
        return page_url;
    }
}
