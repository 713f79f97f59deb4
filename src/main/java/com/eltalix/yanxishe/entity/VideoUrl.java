/*
 * Groups up to three video address strings for one item: high and standard definition plus an
 * intro animation. Nothing here checks the strings or picks between hd_url and sd_url, so any
 * absent one simply reads as null.
 */
package com.eltalix.yanxishe.entity;

public class VideoUrl {
    private String hd_url;//高分辨率视频
    private String sd_url;//标清视频
    private String ad_url;//片头缩略动画

    public String getHd_url() {
        return hd_url;
    }

    public void setHd_url(String hd_url) {
        this.hd_url = hd_url;
    }

    public String getSd_url() {
        return sd_url;
    }

    public void setSd_url(String sd_url) {
        this.sd_url = sd_url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    @Override
    public String toString() {
        return "VideoUrl{" +
                "hd_url='" + hd_url + '\'' +
                ", sd_url='" + sd_url + '\'' +
                ", ad_url='" + ad_url + '\'' +
                '}';
    }
}
