/*
 * Serializable page setting holding a URL and an integer flag, filled from the JSON keys h5_url
 * and is_h5.
 */
package com.eltalix.yanxishe.application.config.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageConfigData implements Serializable {

    @SerializedName("h5_url")
    private String h5_url;
    @SerializedName("is_h5")
    private int is_h5;

    public String getH5_url() {
        return h5_url;
    }

    /**
     * Returns the raw integer, so callers must interpret its values themselves.
     */
    public int getIs_h5() {
        return is_h5;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setIs_h5(int is_h5) {
        this.is_h5 = is_h5;
    }

    @Override
    public String toString() {
        return "PageConfigData{" +
                "is_h5=" + is_h5 +
                ", h5_url='" + h5_url + '\'' +
                '}';
    }
}
