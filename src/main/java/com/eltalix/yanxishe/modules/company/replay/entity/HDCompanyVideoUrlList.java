/*
 * Carries the list of video URL entries from a network response through a plain getter and setter,
 * and its paging hook always reports that no further data exists.
 */
package com.eltalix.yanxishe.modules.company.replay.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class HDCompanyVideoUrlList extends BaseNetData {
    private static final String TAG = "VideoUrlList";
    
    private List<HDCompanyVideoUrl> video_list;

    public List<HDCompanyVideoUrl> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<HDCompanyVideoUrl> video_list) {
        this.video_list = video_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
