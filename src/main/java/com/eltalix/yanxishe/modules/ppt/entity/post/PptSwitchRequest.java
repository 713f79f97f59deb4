package com.eltalix.yanxishe.modules.ppt.entity.post;

import java.io.Serializable;

/**
 * A page turn of a room's PPT deck: the deck, the page's image id, and the room it is turned in.
 */
public class PptSwitchRequest implements Serializable {

    private String ppt_id;

    private String img_id;

    private String rel_type;

    private String rel_id;

    public void setPpt_id(String ppt_id) {
        this.ppt_id = ppt_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public void setRel_type(String rel_type) {
        this.rel_type = rel_type;
    }

    public void setRel_id(String rel_id) {
        this.rel_id = rel_id;
    }
}
