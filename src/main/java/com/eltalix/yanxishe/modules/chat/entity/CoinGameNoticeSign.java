package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;

/**
 * The sign-in notice of the coin challenge: title and text of its dialog.
 */
public class CoinGameNoticeSign implements Serializable {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
