package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * One gift of a room's gift panel: its id, name, price text, icon and reward type, and whether it
 * is the one picked in the panel.
 */
public class GiftInfo implements Serializable {

    private long gift_id;

    private String name;

    private String price;

    private String icon;

    private int type;

    private boolean selected;

    public long getGift_id() {
        return gift_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
