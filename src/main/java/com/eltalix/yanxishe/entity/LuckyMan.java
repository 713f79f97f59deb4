package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A winner of a live room's lucky draw: who, and the prize with its icon.
 */
public class LuckyMan implements Serializable {

    private String user_name;
    private String head_image;
    private String prize_name;
    private String icon_image;

    public String getUser_name() {
        return user_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getIcon_image() {
        return icon_image;
    }
}
