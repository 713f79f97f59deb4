/*
 * Response for the danmaku catalog: a chapter list plus the start and end time of the live
 * broadcast, stored as ints.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.p2plive.live.danm.data.DanmCatalog;

import java.util.List;

/**
 *  @func 弹幕目录外层Data
 */
public class DanmCatalogsData extends BaseNetData {
    //目录信息
    List<DanmCatalog> chapter_list;
    //目录开始直播时间
    int start_time;
    //目录结束直播时间
    int end_time;

    /**
     * Accessor names differ from the fields: the danm_list accessors read and write chapter_list,
     * and the LivingStartTime and LivingEndTime accessors map to start_time and end_time.
     */
    public List<DanmCatalog> getDanm_list() {
        return chapter_list;
    }

    public int getLivingEndTime() {
        return end_time;
    }

    public int getLivingStartTime() {
        return start_time;
    }

    public void setDanm_list(List<DanmCatalog> danm_list) {
        this.chapter_list = danm_list;
    }

    public void setLivingEndTime(int endTime) {
        this.end_time = endTime;
    }

    public void setLivingStartTime(int startTime) {
        this.start_time = startTime;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
