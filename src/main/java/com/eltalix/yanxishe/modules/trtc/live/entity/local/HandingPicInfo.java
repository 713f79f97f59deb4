/*
 * Plain mutable holder for one picture's index, name, download address and type; every field is
 * package-visible, set and read only through plain accessors, with no checks on any value.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.local;

public class HandingPicInfo {
    // 图片索引
    int index;
    // 图片名字
    String name;
    // 图片下载地址
    String url;
    // 图片类型
    int type;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
