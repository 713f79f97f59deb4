/*
 * One row of the notes list: either a header naming a video group or a body holding one NoteBean,
 * and either kind may carry a NoteVideo. Static helpers build body rows from a note list. They
 * also look up a row's index by note ID or by video ID in the same list the adapter holds.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.debug.klog.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * class notes：笔记列表数据类
 */
public class NotesSection extends SectionEntity<NoteBean> {
    private NoteVideo noteVideo;

    public NotesSection(boolean isHeader, String header, NoteVideo noteVideo) {
        super(isHeader, header);
        this.noteVideo = noteVideo;
    }

    /**
     * A body row with no video; getNoteVideoId then returns "".
     */
    public NotesSection(NoteBean noteBean) {
        super(noteBean);
    }

    public NotesSection(NoteBean noteBean, NoteVideo noteVideo) {
        super(noteBean);
        this.noteVideo = noteVideo;
    }

    /**
     * Header rows are counted as well, so the result indexes the full list. Example: in [header,
     * note a, note b], the note ID of b gives 2. Returns -1 for a null list or when no body row
     * matches.
     */
    public static int indexOfByNoteId(List<NotesSection> notesSections, String noteId) {
        int postion = -1;
        if (notesSections == null) {
            return -1;
        }
        for (NotesSection notesSection : notesSections) {
            postion++;
            if (notesSection.isHeader) {
                continue;
            }
            NoteBean noteBean = notesSection.t;
            if (noteBean != null && TextUtils.equals(noteBean.getNote_id(), noteId)) {
                KLog.d("postion-->" + postion);
                return postion;
            }
        }
        return -1;
    }

    /**
     * The mirror of indexOfByNoteId, checking header rows only. Body rows may carry the same
     * NoteVideo but are skipped, so a match is always the group's header. Returns -1 when none
     * matches.
     */
    public static int indexOfByVideoId(List<NotesSection> notesSections, String videoId) {
        int postion = -1;
        if (notesSections == null) {
            return -1;
        }
        for (NotesSection notesSection : notesSections) {
            postion++;
            if (!notesSection.isHeader) {
                continue;
            }
            NoteVideo noteVideo = notesSection.noteVideo;
            if (noteVideo != null && TextUtils.equals(noteVideo.getVideo_id(), videoId)) {
                return postion;
            }
        }
        return -1;
    }

    /**
     * 根据笔记视频进行转换
     */
    public static List<NotesSection> ConverNotesSection(List<NoteBean> notelist
            , String courseId, String videoTitle) {
        NoteVideo noteVideo = new NoteVideo(courseId, videoTitle);
        return ConverToNotesSection(notelist, noteVideo);

    }

    /**
     * 转换为笔记列表数据结构
     */
    public static List<NotesSection> ConverToNotesSection(List<NoteBean> notelist, NoteVideo noteVideo) {
        List<NotesSection> notesSections = new ArrayList<>();
        if (ListUtils.isEmpty(notelist)) {
            return notesSections;
        }
        NotesSection notesSection;
        for (NoteBean noteBean : notelist) {
            notesSection = new NotesSection(noteBean, noteVideo);
            if (notesSection != null) {
                notesSections.add(notesSection);
            }
        }
        return notesSections;
    }

    public NoteVideo getNoteVideo() {
        return noteVideo;
    }

    public String getNoteVideoId() {
        return noteVideo != null ? noteVideo.getVideo_id() : "";
    }
}
