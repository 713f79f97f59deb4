/*
 * Carries the course whose note list should open, and records a note or video for that list to
 * scroll to. The course ID belongs to each instance. The scroll target lives in static fields of
 * ScrollToNote, so every instance shares it, and it stays set until resetScrollTo or a setter
 * clears it.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * class notes：点击查看更多后， 进入某课程下的笔记列表时候，跳转到当前激活的笔记
 */

public class NoteListExtra implements Serializable {
    /**
     * 课程ID
     */
    private String course_id;

    /**
     * Every field here is static, so serializing this class or its owner carries none of them. The
     * target is held process-wide rather than inside the object.
     */
    public static class ScrollToNote implements Serializable {
        /**
         * 标记是否需要跳转，true表示需要跳转
         */
        private static boolean hasScrollTarget;

        /**
         * 笔记ID，如果跳转到一个有效笔记项目，则传递笔记ID，否则传递空
         */
        private static String scrollToNoteId;

        /**
         * 笔记所属的视频
         */
        private static String scrollToNoteVideoId;

        public static String getScrollToNoteId() {
            return scrollToNoteId == null ? "" : scrollToNoteId;
        }

        public static String getScrollToNoteVideoId() {
            return scrollToNoteVideoId == null ? "" : scrollToNoteVideoId;
        }

        /**
         * A non-empty ID is stored and the flag is raised. A null or empty ID lowers the flag but
         * keeps the previous ID. Both setters share one flag, so the last call decides it: a note
         * ID followed by an empty video ID leaves isScrollToNote false.
         */
        public static void setScrollToNoteId(String scrollToNoteId) {
            if (!TextUtils.isEmpty(scrollToNoteId)) {
                ScrollToNote.scrollToNoteId = scrollToNoteId;
                ScrollToNote.hasScrollTarget = true;
                return;
            }
            ScrollToNote.hasScrollTarget = false;
        }

        public static void setScrollToNoteVideoId(String scrollToNoteVideoId) {
            if (!TextUtils.isEmpty(scrollToNoteVideoId)) {
                ScrollToNote.scrollToNoteVideoId = scrollToNoteVideoId;
                ScrollToNote.hasScrollTarget = true;
                return;
            }
            ScrollToNote.hasScrollTarget = false;
        }

        public static boolean isScrollToNote() {
            return hasScrollTarget;
        }

        /**
         * Clears the flag and sets both IDs to "", so both getters return "" afterwards.
         */
        public static void resetScrollTo() {
            ScrollToNote.hasScrollTarget = false;
            ScrollToNote.scrollToNoteId = "";
            ScrollToNote.scrollToNoteVideoId = "";
        }
    }

    public void setScrollToNoteId(String scrollToNoteId) {
        ScrollToNote.setScrollToNoteId(scrollToNoteId);
    }

    public void setScrollToNoteVideoId(String scrollToNoteVideoId) {
        ScrollToNote.setScrollToNoteVideoId(scrollToNoteVideoId);
    }

    /**
     * 仅跳转到课程
     *
     * @param course_id 课程ID
     */
    public NoteListExtra(String course_id) {
        this.course_id = course_id;
    }

    /**
     * 跳转到某一个笔记项目
     *
     * @param course_id    课程ID
     * @param scrollToNote 跳转的笔记ID
     */
    public NoteListExtra(String course_id, String scrollToNote) {
        this.course_id = course_id;
        ScrollToNote.setScrollToNoteId(scrollToNote);
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
