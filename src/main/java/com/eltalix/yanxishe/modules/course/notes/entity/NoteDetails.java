/*
 * Bundles the note shown on a detail page with its video and two page-type codes, which the caller
 * sets after construction. The static helpers accept a null NoteDetails and fall back to "" or
 * null. isLive and isMy interpret the two codes.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import java.io.Serializable;

/**
 * class notes：笔记详情页数据
 */
public class NoteDetails implements Serializable {
    private NoteVideo mNoteVideo;
    private NoteBean noteBean;
    /**
     * Both codes default to 0, which matches neither isLive nor the my-notes check until a setter
     * is called.
     */
    private int mPageType;
    private int mNotePageType;

    public NoteDetails(NoteBean noteBean, NoteVideo noteVideo) {
        this.noteBean = noteBean;
        mNoteVideo = noteVideo;
    }

    public NoteBean getNoteBean() {
        return noteBean;
    }

    public void setNoteBean(NoteBean noteBean) {
        this.noteBean = noteBean;
    }

    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    public NoteVideo getNoteVideo() {
        return mNoteVideo;
    }

    public int getPageType() {
        return mPageType;
    }

    public int getNotePageType() {
        return mNotePageType;
    }

    public void setNotePageType(int notePageType) {
        mNotePageType = notePageType;
    }

    public static String getNoteId(NoteDetails noteDetails) {
        String noteId = "";
        if (noteDetails != null && noteDetails.getNoteBean() != null) {
            noteId = noteDetails.getNoteBean().getNote_id();
        }
        return noteId;
    }

    /**
     * Falls back to "" only when the details or the note is missing. A note with no parent ID
     * returns null, because getNote_parent_id does not map null to "".
     */
    public static String getNoteParentId(NoteDetails noteDetails) {
        String noteParentId = "";
        if (noteDetails != null && noteDetails.getNoteBean() != null) {
            noteParentId = noteDetails.getNoteBean().getNote_parent_id();
        }
        return noteParentId;
    }

    /**
     * Gives the same result as the instance getter, but also accepts a null NoteDetails and
     * returns null for it.
     */
    public static NoteBean getNoteBean(NoteDetails noteDetails) {
        NoteBean returnNoteBean = null;
        if (noteDetails != null && noteDetails.getNoteBean() != null) {
            returnNoteBean = noteDetails.getNoteBean();
        }
        return returnNoteBean;
    }

    public boolean isLive() {
        // 201：直播页面类型
        return mPageType == 201;
    }

    /**
     * True when the page type marks the my-notes page, or when the note's author is the signed-in
     * user. The second case applies on any page.
     */
    public boolean isMy() {
        // 101：我的笔记页面类型
        return getNotePageType() == 101
                || (noteBean != null && noteBean.isMyNote());
    }
}
