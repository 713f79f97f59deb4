/*
 * Holds the title and the left and right button texts of the warning dialog. SwitchRoleAskResponse
 * carries it as seat_popup, and it implements Serializable.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

/**
 * Function: 切换身份或重新入座时的警示弹窗信息
 */
public class SeatWarnningInfo implements Serializable {
    /**
     * title : string
     * left_button : string
     * right_button : string
     */

    String title;
    /**
     * Button labels are plain strings, and no action is bound to them here.
     */
    String left_button;
    String right_button;

    public String getLeft_button() {
        return left_button;
    }

    public String getRight_button() {
        return right_button;
    }

    public String getTitle() {
        return title;
    }

    public void setLeft_button(String left_button) {
        this.left_button = left_button;
    }

    public void setRight_button(String right_button) {
        this.right_button = right_button;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
