/*
 * One row of a multi-type note list: type selects the kind, and only the matching field among
 * title, note and submitInfo is expected to be filled.
 */
package com.eltalix.yanxishe.entity.bizconvert;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.SubmitInfo;

/**
 * One row of a note list. getItemType returns type: 1 a title, 2 a note, 3 the submit row.
 */
public class NoteModel implements MultiItemEntity {

    private int type;
    private String title;
    private Note note;
    private SubmitInfo submitInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Note getNote() {
        return note;
    }

    public void setNote(Note note) {
        this.note = note;
    }

    public SubmitInfo getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(SubmitInfo submitInfo) {
        this.submitInfo = submitInfo;
    }

    @Override
    public int getItemType() {
        // Returns the same value as getType; the multi-item adapter uses it to choose each row's
        // layout, so an unset type reads as 0.
        return type;
    }
}
