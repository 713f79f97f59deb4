package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The summary popup at the end of a room's process: its text and image addresses.
 */
public class DeliveryPopup implements Serializable {

    private String text;

    private List<String> image_list;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }
}
