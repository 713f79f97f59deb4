/*
 * Holds a reply count together with a list of NoteComment replies; the count is stored as given
 * and is not checked against the list's size, which may differ, for example when only one page is
 * held.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class NoteCommentList {
    private int reply_num;// 回复数
    private List<NoteComment> reply_list;// 回复列表

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public List<NoteComment> getReply_list() {
        return reply_list;
    }

    /**
     * Stores the reference passed in; a null list is kept as null.
     */
    public void setReply_list(List<NoteComment> reply_list) {
        this.reply_list = reply_list;
    }

    @Override
    public String toString() {
        return "NoteCommentList{" +
                "reply_num=" + reply_num +
                ", reply_list=" + reply_list +
                '}';
    }
}
