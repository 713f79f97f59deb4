/*
 * Wraps a list of Bought entries with an accessor pair and a toString.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class BoughtList {

    /**
     * Stays null until set, and the setter stores the given list reference rather than a copy.
     */
    private List<Bought> buy_list;

    public List<Bought> getBuy_list() {
        return buy_list;
    }

    public void setBuy_list(List<Bought> buy_list) {
        this.buy_list = buy_list;
    }

    @Override
    public String toString() {
        return "BoughtList{" +
                "buy_list=" + buy_list +
                '}';
    }
}
