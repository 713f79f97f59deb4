/*
 * Identifies the video a note belongs to: the course id, the video id and the video title, all
 * fixed at construction and only read afterwards.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import java.io.Serializable;

/**
 * class notes：笔记所属的视频（课程id、视频id、视频标题）
 */
public class NoteVideo implements Serializable {
    private String course_id;
    private String video_id;
    private String video_title;

    /**
     * Used when the note has no specific video; video_id stays null, so readers of getVideo_id
     * must allow for that.
     */
    public NoteVideo(String course_id, String video_title) {
        this.course_id = course_id;
        this.video_title = video_title;
    }

    public NoteVideo(String course_id, String video_id, String video_title) {
        this.course_id = course_id;
        this.video_id = video_id;
        this.video_title = video_title;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }
}
