/*
 * Wraps the LiveSignStep list of a sign-in request beside a public label constant, and stores and
 * returns the list as given, null included.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveSignLogInfo implements Serializable {
    public static final String LIVE_SIGN = "直播签到请求结果";

    private List<LiveSignStep> list;

    public List<LiveSignStep> getList() {
        return list;
    }

    public void setList(List<LiveSignStep> list) {
        this.list = list;
    }
}
