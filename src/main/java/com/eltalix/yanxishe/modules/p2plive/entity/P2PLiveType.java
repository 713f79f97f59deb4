package com.eltalix.yanxishe.modules.p2plive.entity;

import java.io.Serializable;

/**
 * One tab of the live list: its page type and the tab's title.
 */
public class P2PLiveType implements Serializable {

    private int type;

    private String desc;

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
