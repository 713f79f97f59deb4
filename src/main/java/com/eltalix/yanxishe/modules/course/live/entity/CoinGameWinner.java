package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

/**
 * One of the top winners of the coin challenge: avatar, name and the coins won.
 */
public class CoinGameWinner implements Serializable {
    private String head_url;
    private String name;
    private String rewards;

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }
}
