/*
 * Popup notes for a live course, never paged. parsePopNoteToMap indexes them by progress time.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * class notes：直播弹出的笔记
 */
public class LivePopNoteBean extends BaseNetData implements Serializable {

    private List<NoteBean> popup_note_list;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Returns null when there is nothing to index. Notes with the same progress time share one
     * HashMap key, so the later note in the list wins: two notes at 90 leave only the second.
     */
    public static Map<Long, NoteBean> parsePopNoteToMap(LivePopNoteBean livePopNoteBean) {
        if (livePopNoteBean == null || ListUtils.isEmpty(livePopNoteBean.popup_note_list)) {
            return null;
        }
        Map<Long, NoteBean> noteBeanMap = new HashMap<>();
        for (NoteBean noteBean : livePopNoteBean.popup_note_list) {
            noteBeanMap.put(noteBean.getProgress_time(), noteBean);
        }
        return noteBeanMap;
    }

    public List<NoteBean> getPopup_note_list() {
        return popup_note_list;
    }

    public void setPopup_note_list(List<NoteBean> popup_note_list) {
        this.popup_note_list = popup_note_list;
    }
}
