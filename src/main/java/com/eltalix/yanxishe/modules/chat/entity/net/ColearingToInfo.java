/*
 * BaseNetData subclass carrying one route string, goto_route; its hasMoreData override always
 * returns false regardless of that string.
 */
package com.eltalix.yanxishe.modules.chat.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class ColearingToInfo extends BaseNetData{
    private String goto_route;

    public String getGoto_route() {
        return goto_route;
    }

    public void setGoto_route(String goto_route) {
        this.goto_route = goto_route;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
