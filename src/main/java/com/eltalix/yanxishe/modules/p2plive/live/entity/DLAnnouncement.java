/*
 * A discussion group announcement with its text and a selected flag stored as an int.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * 讨论组公告
 */
public class DLAnnouncement implements Serializable {

    private String content;
    // 1为选中，其他为未选中
    private int now_is;

    public String getContent() {
        return content;
    }

    /**
     * True only when now_is is 1; setChecked writes 1 or 0, and any other stored value reads as
     * unchecked.
     */
    public boolean isChecked() {
        return (1 == now_is);
    }

    public void setAnnouncement_content(String content) {
        this.content = content;
    }

    public void setChecked(boolean isChecked) {
        this.now_is = isChecked ? 1 : 0;
    }
}
