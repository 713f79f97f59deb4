/*
 * One video's entry in the replay notes list: the video's id and title with the NoteBean notes
 * taken on it, exposed through getters only.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import java.io.Serializable;
import java.util.List;

/**
 * class notes：回看笔记列表中一个视频的笔记
 */
public class ReplayNote implements Serializable {
    private String video_id;
    private String video_title;
    private List<NoteBean> note_list;

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public List<NoteBean> getNote_list() {
        return note_list;
    }
}
