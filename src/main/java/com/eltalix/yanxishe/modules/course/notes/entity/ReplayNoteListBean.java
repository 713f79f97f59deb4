/*
 * Replay notes grouped by video, never paged. ConverToNotesSectionList flattens the groups into
 * rows, each group a header row followed by its body rows, which is the header-then-body order
 * NotesListAdapter's divider check relies on.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * class notes：回看笔记列表
 */
public class ReplayNoteListBean extends BaseNetData implements Serializable {
    private List<ReplayNote> video_note_list;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<ReplayNote> getVideo_note_list() {
        return video_note_list;
    }

    public void setVideo_note_list(List<ReplayNote> video_note_list) {
        this.video_note_list = video_note_list;
    }

    /**
     * 回看笔记列表  转换
     */
    public static List<NotesSection> ConverToNotesSectionList(List<ReplayNote> videoNotelist,
                                                              String course_id) {
        List<NotesSection> notesSections = new ArrayList<>();
        if (ListUtils.isEmpty(videoNotelist)) {
            return notesSections;
        }
        for (ReplayNote videoNote : videoNotelist) {
            NoteVideo noteVideo = new NoteVideo(course_id, videoNote.getVideo_id(), videoNote.getVideo_title());
            notesSections.add(new NotesSection(true, videoNote.getVideo_title(), noteVideo));
            // 获取转换之后的数据
            List<NotesSection> bodyNotesSections = NotesSection.ConverToNotesSection(videoNote.getNote_list(), noteVideo);
            if (bodyNotesSections != null) {
                notesSections.addAll(bodyNotesSections);
            }
        }
        return notesSections;
    }
}
