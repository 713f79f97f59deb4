/*
 * Carries the course, video and progress context for writing a note, and is Serializable so it can
 * travel in a Bundle. It is built either from an existing NoteDetails or from a course id,
 * optional video id and progress value. When NoteDetails holds a note bean, getProgress_time and
 * getNoteId read from that bean instead of the fields. The id getters return an empty string in
 * place of null.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import app.common.TimeFormatter;

import java.io.Serializable;

public class WriteNotesExtra implements Serializable {

    private String course_id;
    private String video_id;
    private int progress_time;
    private NoteDetails mNoteDetails;

    /**
     * If noteDetails or its video is null, course_id and video_id stay null, and their getters
     * then return "".
     */
    public WriteNotesExtra(NoteDetails noteDetails) {
        mNoteDetails = noteDetails;

        if (mNoteDetails != null && mNoteDetails.getNoteVideo() != null) {
            course_id = mNoteDetails.getNoteVideo().getCourse_id();
            video_id = mNoteDetails.getNoteVideo().getVideo_id();
        }
    }

    public WriteNotesExtra(String courseId, int progress_time) {
        course_id = courseId;
        this.progress_time = progress_time;
    }

    public WriteNotesExtra(String courseId, String videoId, int progress_time) {
        course_id = courseId;
        this.video_id = videoId;
        this.progress_time = progress_time;
    }

    public String getVideo_id() {
        return video_id == null ? "" : video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Returns long although the field is int. The note bean's value takes precedence over any
     * progress_time given to a constructor.
     */
    public long getProgress_time() {
        if (mNoteDetails != null &&
                mNoteDetails.getNoteBean() != null) {
            return mNoteDetails.getNoteBean().getProgress_time();
        }

        return progress_time;
    }

    public String getFormatProcressTime() {
        // Narrows the long progress back to int before formatting it as minutes and seconds.
        return TimeFormatter.formatMinuteSecond((int) getProgress_time());
    }

    public NoteDetails getNoteDetails() {
        return mNoteDetails;
    }

    /**
     * Replacing the details does not refresh course_id or video_id. Only the NoteDetails
     * constructor copies them from the note video.
     */
    public void setNoteDetails(NoteDetails noteDetails) {
        mNoteDetails = noteDetails;
    }

    /**
     * Extras built from ids alone have no note bean, so they report "" here.
     */
    public String getNoteId() {
        if (mNoteDetails != null && mNoteDetails.getNoteBean() != null) {
            return mNoteDetails.getNoteBean().getNote_id();
        }

        return "";
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }
}
