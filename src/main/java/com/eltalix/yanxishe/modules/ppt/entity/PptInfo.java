/*
 * Serializable bean for one flip of a presentation. It holds the current image id, the
 * presentation id, a list of flip event ids and an int flip type, each read and written through
 * plain accessors that do no checking or copying.
 */
package com.eltalix.yanxishe.modules.ppt.entity;

import java.io.Serializable;
import java.util.List;

public class PptInfo implements Serializable {

    int current_img_id;
    int ppt_id;
    List<String> flip_uids;
    /**
     * 翻页事件类型
     */
    int flip_type;

    public int getCurrent_img_id() {
        return current_img_id;
    }

    public int getFlip_type() {
        return flip_type;
    }

    public List<String> getFlip_uids() {
        return flip_uids;
    }

    public int getPpt_id() {
        return ppt_id;
    }

    public void setCurrent_img_id(int current_img_id) {
        this.current_img_id = current_img_id;
    }

    public void setFlip_type(int flip_type) {
        this.flip_type = flip_type;
    }

    public void setFlip_uids(List<String> flip_uids) {
        this.flip_uids = flip_uids;
    }

    public void setPpt_id(int ppt_id) {
        this.ppt_id = ppt_id;
    }
}
