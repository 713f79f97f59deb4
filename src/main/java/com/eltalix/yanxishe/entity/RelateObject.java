package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * The object a course relates to (name, icon and the page it opens).
 */
public class RelateObject implements Serializable {
    private String name;
    private String icon;
    private String page_url;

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
