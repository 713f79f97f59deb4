package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * A room's process history: how long it has run (seconds) and its status bar entries.
 */
public class ProcessesData extends BaseNetData {

    private int duration;

    private List<ProcessItem> status_bar_list;

    public int getDuration() {
        return duration;
    }

    public List<ProcessItem> getStatus_bar_list() {
        return status_bar_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
