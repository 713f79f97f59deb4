/*
 * Response body for a live course's notes: one flat note list and one title, never paged because
 * hasMoreData is false. ConverToNotesSectionList turns it into body rows only, with no header row.
 * All of those rows share one NoteVideo built from the course ID and that title.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

/**
 * class notes：直播笔记实体类
 */
public class LiveNoteListBean extends BaseNetData implements Serializable {
    private List<NoteBean> note_list;
    private String title;

    public List<NoteBean> getNote_list() {
        return note_list;
    }

    public void setNote_list(List<NoteBean> note_list) {
        this.note_list = note_list;
    }

    public String getTitle() {
        return title == null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Returns null for a null response. A response with a null or empty note list gives an empty
     * list.
     */
    public static List<NotesSection> ConverToNotesSectionList(LiveNoteListBean liveNoteListBean,
                                                              String course_id) {
        if (liveNoteListBean == null) {
            return null;
        }
        return NotesSection.ConverNotesSection(liveNoteListBean.getNote_list(), course_id, liveNoteListBean.getTitle());
    }
}
