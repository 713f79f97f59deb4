/*
 * Carries the mission list of the points center as CoinMissionType groups under tasks. toString
 * prints the list through its elements' own toString, and hasMoreData always returns false, so it
 * never reports another page.
 */
package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.coin.bean.CoinMissionType;

import java.util.List;

/**
 * 积分中心任务列表
 */
public class CoinMissionList extends BaseNetData {
    private List<CoinMissionType> tasks;

    public List<CoinMissionType> getTasks() {
        return tasks;
    }

    public void setTasks(List<CoinMissionType> tasks) {
        this.tasks = tasks;
    }

    @Override
    public String toString() {
        return "CoinMissionList{" +
                "tasks=" + tasks +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
