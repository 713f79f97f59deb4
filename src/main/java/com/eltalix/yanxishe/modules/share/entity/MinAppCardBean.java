package com.eltalix.yanxishe.modules.share.entity;

import java.io.Serializable;

/**
 * The WeChat mini-program card of a share: its page path, program user name, title, summary and
 * card image. Field names are the JSON keys.
 */
public class MinAppCardBean implements Serializable {

    private String path;
    private String username;
    private String title;
    private String desc;
    private String hd_image;

    public String getPath() {
        return path;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getHd_image() {
        return hd_image;
    }
}
