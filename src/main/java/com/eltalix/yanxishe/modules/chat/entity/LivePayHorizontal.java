/*
 * Serializable bean with two int settings, close_option and entry_switch, held by JoinChatRoomInfo
 * as actv_entrys_horizon; both stay 0 until set.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;

public class LivePayHorizontal implements Serializable {

    private int close_option;
    private int entry_switch;

    public int getClose_option() {
        return close_option;
    }

    public int getEntry_switch() {
        return entry_switch;
    }

    public void setClose_option(int close_option) {
        this.close_option = close_option;
    }

    public void setEntry_switch(int entry_switch) {
        this.entry_switch = entry_switch;
    }
}
