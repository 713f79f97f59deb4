/*
 * Serializable bean of four fields with plain getters and setters and no further logic.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class CourseOrder implements Serializable {
    private int bespeak_num;
    /**
     * Held as a String rather than a boolean, so it carries whatever text the data supplies.
     */
    private String has_bespeak;
    /**
     * An int that stays 0 when never set.
     */
    private int play_wait_time;
    private String prevue_url;

    public int getBespeak_num() {
        return bespeak_num;
    }

    public String getHas_bespeak() {
        return has_bespeak;
    }

    public int getPlay_wait_time() {
        return play_wait_time;
    }

    public String getPrevue_url() {
        return prevue_url;
    }

    public void setBespeak_num(int bespeak_num) {
        this.bespeak_num = bespeak_num;
    }

    public void setHas_bespeak(String has_bespeak) {
        this.has_bespeak = has_bespeak;
    }

    public void setPlay_wait_time(int play_wait_time) {
        this.play_wait_time = play_wait_time;
    }

    public void setPrevue_url(String prevue_url) {
        this.prevue_url = prevue_url;
    }
}
