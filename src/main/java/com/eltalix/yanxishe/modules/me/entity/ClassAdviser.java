package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;

/**
 * The user's class adviser entry: its title in the mine functions and the page it opens.
 */
public class ClassAdviser implements Serializable {

    private String title;
    private String page_url;

    public String getTitle() {
        return title;
    }

    public String getPage_url() {
        return page_url;
    }
}
