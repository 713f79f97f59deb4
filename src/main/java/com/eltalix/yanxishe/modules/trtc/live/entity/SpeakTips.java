/*
 * Carries two server-supplied prompt strings for free-speaking mode, one for pressing the
 * microphone and one for releasing it. The class has plain accessors and implements Serializable.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

/**
 * Function:自由发言模式下的常量提示
 */
public class SpeakTips implements Serializable {
    /**
     * free_speak1 : 按住麦克风
     * free_speak2 : 松开麦克风
     */

    String free_speak1;
    String free_speak2;

    public String getFree_speak1() {
        return free_speak1;
    }

    public String getFree_speak2() {
        return free_speak2;
    }

    public void setFree_speak1(String free_speak1) {
        this.free_speak1 = free_speak1;
    }

    public void setFree_speak2(String free_speak2) {
        this.free_speak2 = free_speak2;
    }
}
