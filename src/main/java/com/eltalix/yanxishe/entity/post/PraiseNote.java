package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * The body of a note's praise: who praises which note.
 */
public class PraiseNote extends BasePostEntity {

    private String user_id;
    private int note_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }
}
