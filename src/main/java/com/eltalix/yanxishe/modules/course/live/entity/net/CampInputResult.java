/*
 * Holds what one input box submission returns: the nested CampAction that describes the resulting
 * item, plus a note id and a strawberry id. It is a plain getter/setter bean, and hasMoreData is
 * fixed to false.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Title:每一个输入框所返回的结果，用于升的一级弹幕
 */
public class CampInputResult extends BaseNetData {
    /**
     * 类似于弹幕的数据结构
     */
    private CampAction interact_data;
    /**
     * 笔记的ID
     */
    private long note_id;
    /**
     * 草莓的ID
     */
    private int strawberry_id;

    public CampAction getInteract_data() {
        return interact_data;
    }

    public void setInteract_data(CampAction interact_data) {
        this.interact_data = interact_data;
    }

    /**
     * note_id is a long while strawberry_id is an int, so the two ids are not interchangeable.
     */
    public long getNote_id() {
        return note_id;
    }

    public void setNote_id(long note_id) {
        this.note_id = note_id;
    }

    public int getStrawberry_id() {
        return strawberry_id;
    }

    public void setStrawberry_id(int strawberry_id) {
        this.strawberry_id = strawberry_id;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
