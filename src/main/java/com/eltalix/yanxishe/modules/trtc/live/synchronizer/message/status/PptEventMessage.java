/*
 * Status message for slide-deck events. It carries the deck id, the current image id, a flip type,
 * the user ids tied to the flip and the deck's image list, all through plain getters and setters.
 * Its log label shows the deck and image ids, and a subclass reuses the whole payload.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

import com.eltalix.yanxishe.modules.ppt.entity.local.PptImgData;

import java.util.List;

public class PptEventMessage extends BaseStatusEventMessage {

    int current_img_id;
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

    public List<PptImgData> getPpt_list() {
        return ppt_list;
    }

    public void setCurrent_img_id(int current_img_id) {
        this.current_img_id = current_img_id;
    }

    public void setFlip_type(int flip_type) {
        this.flip_type = flip_type;
    }

    /**
     * Stores the list reference as given, so the caller and this message share the same list.
     */
    public void setFlip_uids(List<String> flip_uids) {
        this.flip_uids = flip_uids;
    }

    public void setPpt_id(int ppt_id) {
        this.ppt_id = ppt_id;
    }

    public void setPpt_list(List<PptImgData> ppt_list) {
        this.ppt_list = ppt_list;
    }

    /**
     * Ordinary instance fields even though they appear after the accessors; the lists are null
     * until set.
     */
    List<String> flip_uids;
    int ppt_id;
    List<PptImgData> ppt_list;


    @Override
    protected String getBizLogInfo() {
        // Example: ppt_id 5 and current_img_id 2 produce 接收到PPT消息: ppt_id-5 current_img_id-2.
        return "接收到PPT消息: ppt_id-" + ppt_id +
                " current_img_id-" + current_img_id;
    }
}
