/*
 * Holds one ranking row: user id, name, and the rank and value as ready-made display text, so
 * nothing here computes or sorts them.
 */
package com.eltalix.yanxishe.entity;

/**
 * 研值排行
 */
public class CoinRange {

    private String user_id;
    private String name;
    private String rank_display;
    private String value_display;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getRank_display() {
        return rank_display;
    }

    public String getValue_display() {
        return value_display;
    }
}
