package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

/**
 * One entry of a room's extra menu: its icon, text and the detail it shows when tapped.
 */
public class RoomExtraMenu implements Serializable {

    private String icon;

    private String text;

    private String detail;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getDetail() {
        return detail;
    }
}
