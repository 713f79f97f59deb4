package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A paid-entry (buy / red packet) icon shown in a live room: its name, icon and page, the user types
 * it is meant for, and the user ids it is reserved to when it is a special-user entry.
 */
public class LivePay implements Serializable {

    private String name;
    private String icon;
    private String page_url;
    private int user_type;
    private List<String> uids;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getUser_type() {
        return user_type;
    }

    public List<String> getUids() {
        return uids;
    }
}
