package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the coin missions: its title and its missions.
 */
public class CoinMissionType implements Serializable {
    private String title;
    private List<CoinMission> list;

    public String getTitle() {
        return title;
    }

    public List<CoinMission> getList() {
        return list;
    }
}
