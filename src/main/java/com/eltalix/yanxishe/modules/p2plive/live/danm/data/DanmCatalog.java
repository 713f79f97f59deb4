/*
 * Serializable holder for a catalog: a start and end time, a cache key, a total page count and a
 * list of child sections. The accessor names differ from the snake_case fields.
 */
package com.eltalix.yanxishe.modules.p2plive.live.danm.data;

import java.io.Serializable;
import java.util.List;

public class DanmCatalog implements Serializable {

    int start_time;
    int end_time;
    /**
     * Exposed as getParam and setParam.
     */
    String cache_key;
    int total_page;
    /**
     * Null until set; the getter returns this same list reference.
     */
    List<DanmChildCatalog> section_list;

    public List<DanmChildCatalog> getChildCatalogList() {
        return section_list;
    }

    public int getEndTime() {
        return end_time;
    }

    public String getParam() {
        return cache_key;
    }

    public int getStartTime() {
        return start_time;
    }

    public int getTotalPageCount() {
        return total_page;
    }

    public void setChildCatalogList(List<DanmChildCatalog> list) {
        section_list = list;
    }

    public void setEndTime(int endTime) {
        end_time = endTime;
    }

    public void setParam(String params) {
        cache_key = params;
    }

    public void setStartTime(int startTime) {
        start_time = startTime;
    }

    public void setTotalPageCount(int totalPageCount) {
        total_page = totalPageCount;
    }
}
