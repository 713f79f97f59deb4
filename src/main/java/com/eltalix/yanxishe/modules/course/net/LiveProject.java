/*
 * Response bean holding two video URL strings as parsed fields, with plain accessors and a
 * toString that prints both values.
 */
package com.eltalix.yanxishe.modules.course.net;

import com.eltalix.connect.bean.BaseNetData;

public class LiveProject extends BaseNetData {
    private String video_ch_url;
    private String video_url;

    public String getVideo_ch_url() {
        return video_ch_url;
    }

    public void setVideo_ch_url(String video_ch_url) {
        this.video_ch_url = video_ch_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String toString() {
        return "LiveProject{" +
                "video_ch_url='" + video_ch_url + '\'' +
                ", video_url='" + video_url + '\'' +
                '}';
    }

    /**
     * Always reports that there is no further data for this response.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
