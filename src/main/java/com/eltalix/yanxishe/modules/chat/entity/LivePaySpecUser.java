package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The pay entrance shown only to some users of a live room: their uids and the entrance's name,
 * icon and page.
 */
public class LivePaySpecUser implements Serializable {
    private List<String> uids;
    private String name;
    private String icon;
    private String page_url;

    public List<String> getUids() {
        return uids;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPage_url() {
        return page_url;
    }
}
