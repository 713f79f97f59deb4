/*
 * Wraps a list of CoinMissionType under tasks, stored and returned by reference; toString prints
 * the list, or null when unset.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class CoinMissionList {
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
}
