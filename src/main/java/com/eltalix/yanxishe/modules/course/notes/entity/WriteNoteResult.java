/*
 * Server reply to writing a note; it carries a note ID, read as "" when absent, and is never
 * paged.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * class notes：发布笔记，请求结果
 */
public class WriteNoteResult extends BaseNetData {
    private String note_id;

    public String getNote_id() {
        return note_id == null ? "" : note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
