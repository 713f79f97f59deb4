package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A gift of a live room: its name and icon.
 */
public class GiftDetail implements Serializable {

    private String prize_name;
    private String icon_image;

    public String getPrize_name() {
        return prize_name;
    }

    public String getIcon_image() {
        return icon_image;
    }
}
