package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

/**
 * The share card of an opened red packet: its QR-code image, name and text.
 */
public class RedPacketShare implements Serializable {
    private String share_url;
    private String name;
    private String desc;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
