package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Note;
import java.util.List;

/**
 * The answer of a note list: one page of notes.
 */
public class NoteListContent extends BaseContent {

    private List<Note> note_list;

    public List<Note> getNote_list() {
        return note_list;
    }
}
