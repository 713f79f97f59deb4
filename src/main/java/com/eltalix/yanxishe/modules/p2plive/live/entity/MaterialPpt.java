/*
 * Holds one PPT entry of a live session's material list: its name, play state and current image
 * id.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

public class MaterialPpt implements Serializable {

    private String name;
    // 课件的播放状态，1 表示播放中
    private int play_state;
    /**
     * MaterialData.initLocalState stores this id as a string in the entry's rel_objid.
     */
    private int current_img_id;

    public int getCurrent_img_id() {
        return current_img_id;
    }

    public String getName() {
        return name;
    }

    public int getPlay_state() {
        return play_state;
    }

    public void setCurrent_img_id(int current_img_id) {
        this.current_img_id = current_img_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlay_state(int play_state) {
        this.play_state = play_state;
    }
}
