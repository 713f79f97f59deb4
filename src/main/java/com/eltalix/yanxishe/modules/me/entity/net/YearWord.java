/*
 * Single-flag response saying whether to show the yearly word. An unset flag reads as 0, and
 * hasMoreData reports false.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class YearWord extends BaseNetData {
    /**
     * 是否展示（1展示 0非展示）
     */
    private int is_need_display;

    public YearWord() {
    }

    public int getIs_need_display() {
        return is_need_display;
    }

    public void setIs_need_display(int is_need_display) {
        this.is_need_display = is_need_display;
    }


    @Override
    public boolean hasMoreData() {
        return false;
    }
}
