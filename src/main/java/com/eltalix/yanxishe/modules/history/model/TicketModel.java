/*
 * One row of TicketAdapter: an item type that selects the layout and holder, plus either a text
 * for the empty-state row or a Taste for the ticket rows.
 */
package com.eltalix.yanxishe.modules.history.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.coin.bean.Taste;

public class TicketModel implements MultiItemEntity{
    /**
     * type defaults to 0, so a model whose type is never set is treated as TICKET_EMPTY.
     */
    public static final int TICKET_EMPTY = 0;
    public static final int TICKET_VIP = 1;
    public static final int TICKET_COURSE = 2;
    public static final int TICKET_PRE = 3;
    public static final int TICKET_SPEED = 4;
    public static final int TICKET_TEACHER = 5;
    public static final int TICKET_TEACH = 6;



    private int type;
    private String content;
    private Taste mTaste;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Taste getTaste() {
        return mTaste;
    }

    public void setTaste(Taste taste) {
        mTaste = taste;
    }

    /**
     * Returns the same field as getType; the multi-item adapter uses this one to pick the layout
     * and holder.
     */
    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public String toString() {
        return "TicketModel{" +
                "type=" + type +
                ", content='" + content + '\'' +
                ", mTaste=" + mTaste +
                '}';
    }
}
