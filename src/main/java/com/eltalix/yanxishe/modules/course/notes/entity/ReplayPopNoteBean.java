/*
 * Popup notes for a replayed course, sent as one group per video and never paged.
 * parsePopNoteToMap builds a two-level index from video ID to progress time to a single NoteBean.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * class notes：回看课程的弹出笔记
 */
public class ReplayPopNoteBean extends BaseNetData implements Serializable {

    private List<ReplayPopNote> popup_note_list;

    public List<ReplayPopNote> getPopup_note_list() {
        return popup_note_list;
    }

    public void setPopup_note_list(List<ReplayPopNote> popup_note_list) {
        this.popup_note_list = popup_note_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Returns null for a null response or an empty group list. A video with no notes gets no
     * entry. Within a video, notes at the same progress time collide and the last one wins. Two
     * groups with the same video ID also collide, and the later map replaces the earlier. A null
     * video_id becomes the key "". Example: V1 with n@10, m@10 and k@30 gives V1 → {10: m, 30: k}.
     */
    public static Map<String, Map<Long, NoteBean>> parsePopNoteToMap(ReplayPopNoteBean replayPopNoteBean) {
        if (replayPopNoteBean == null || ListUtils.isEmpty(replayPopNoteBean.popup_note_list)) {
            return null;
        }
        Map<String, Map<Long, NoteBean>> noteBeanMap = new HashMap<>();
        for (ReplayPopNote replayPopNote : replayPopNoteBean.popup_note_list) {
            if (!ListUtils.isEmpty(replayPopNote.getNote_list())) {
                Map<Long, NoteBean> noteBeanArray = new HashMap<>();
                for (NoteBean noteBean : replayPopNote.getNote_list()) {
                    noteBeanArray.put(noteBean.getProgress_time(), noteBean);
                }
                noteBeanMap.put(replayPopNote.getVideo_id(), noteBeanArray);
            }
        }
        return noteBeanMap;
    }

    /**
     * One video's popup notes as sent by the server; getVideo_id maps null to "".
     */
    public static class ReplayPopNote implements Serializable {
        private String video_id;
        private List<NoteBean> note_list;

        public String getVideo_id() {
            return video_id == null ? "" : video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public List<NoteBean> getNote_list() {
            return note_list;
        }

        public void setNote_list(List<NoteBean> note_list) {
            this.note_list = note_list;
        }
    }
}
