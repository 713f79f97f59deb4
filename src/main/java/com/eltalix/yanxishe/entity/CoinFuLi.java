/*
 * Serializable holder for one offer: id, title, an int type, a quota and a cost.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 研值福利
 */
public class CoinFuLi implements Serializable {

    private String id;
    private String title;
    private int type;
    private int quota;
    private int cost;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * type and quota have setters and the other fields do not, so only those two can be changed on
     * a loaded offer.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getCost() {
        return cost;
    }
}
