/*
 * Wraps a single NoteComment under reply_info; toString nests that comment's own toString.
 */
package com.eltalix.yanxishe.entity;

public class PublishNoteComment {
    private NoteComment reply_info;

    public NoteComment getReply_info() {
        return reply_info;
    }

    public void setReply_info(NoteComment reply_info) {
        this.reply_info = reply_info;
    }

    @Override
    public String toString() {
        return "PublishNoteComment{" +
                "reply_info=" + reply_info +
                '}';
    }
}
