/*
 * Serializable bean pairing a title with the list of LuckyMan winners of a grab.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 抢宝列表
 */
public class GiftList implements Serializable {

    /**
     * 标题
     */
    private String title;

    /**
     * 中奖列表
     */
    private List<LuckyMan> win_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, null if never set, so changes made through it change this
     * object.
     */
    public List<LuckyMan> getWin_list() {
        return win_list;
    }

    public void setWin_list(List<LuckyMan> win_list) {
        this.win_list = win_list;
    }

    @Override
    public String toString() {
        return "GiftList [title=" + title + ", win_list=" + win_list + "]";
    }

}
