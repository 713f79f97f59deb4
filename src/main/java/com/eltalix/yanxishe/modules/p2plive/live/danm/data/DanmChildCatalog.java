/*
 * Serializable holder for one section of a DanmCatalog: a start time, an end time and a page
 * number, each with a getter and a setter.
 */
package com.eltalix.yanxishe.modules.p2plive.live.danm.data;

import java.io.Serializable;

public class DanmChildCatalog implements Serializable {
    int startTime;
    int endTime;
    /**
     * Unset ints default to 0.
     */
    int pageNo;

    public int getEndTime() {
        return endTime;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
