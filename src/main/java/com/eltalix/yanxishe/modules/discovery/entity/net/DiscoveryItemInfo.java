/*
 * Stores a card's position flags as raw ints. The accessors neither convert nor validate them, so
 * readers compare against whatever values the source sends.
 */
package com.eltalix.yanxishe.modules.discovery.entity.net;

import java.io.Serializable;

public class DiscoveryItemInfo implements Serializable {
    private int is_first_item; // 是否为第一栏数据
    private int is_last_item; // 是否为最后一栏数据

    public int getIs_first_item() {
        return is_first_item;
    }

    public int getIs_last_item() {
        return is_last_item;
    }

    public void setIs_first_item(int is_first_item) {
        this.is_first_item = is_first_item;
    }

    public void setIs_last_item(int is_last_item) {
        this.is_last_item = is_last_item;
    }
}
