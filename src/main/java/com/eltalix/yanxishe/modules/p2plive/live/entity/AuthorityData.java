/*
 * Serializable data for a prompt dialog: a title, description, page link, watch time and a left
 * and right button, each button with its own text and link. getDesc and getTile turn null into an
 * empty string. The other getters return fields as stored, so button and link values can be null.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * @func:提示弹窗数据
 */
public class AuthorityData implements Serializable {
    ButtonInfo button_left;
    ButtonInfo button_right;
    String desc;
    String page_url;
    String tile;
    long watch_time;

    public ButtonInfo getButton_left() {
        return button_left;
    }

    public ButtonInfo getButton_right() {
        return button_right;
    }

    public String getDesc() {
        return null==desc?"":desc;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getTile() {
        return null==tile?"":tile;
    }

    public long getWatch_time() {
        return watch_time;
    }

    public void setButton_left(ButtonInfo button_left) {
        this.button_left = button_left;
    }

    public void setButton_right(ButtonInfo button_right) {
        this.button_right = button_right;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTile(String tile) {
        this.tile = tile;
    }

    public void setWatch_time(long watch_time) {
        this.watch_time = watch_time;
    }

    /**
     * Must be Serializable because AuthorityData holds two of these; serializing an AuthorityData
     * with a non-null button would otherwise fail with NotSerializableException.
     */
    public static class ButtonInfo implements Serializable{
        String page_url;
        String text;

        public String getPage_url() {
            return page_url;
        }

        public String getText() {
            return text;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
