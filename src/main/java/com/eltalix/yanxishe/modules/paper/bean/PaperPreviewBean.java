/*
 * Only title and content have setters, so the editor can put its local draft text into a preview
 * while subject, review and state stay as the server sent them.
 */
package com.eltalix.yanxishe.modules.paper.bean;

import com.eltalix.connect.bean.BaseNetData;

/**
 * One paper as the preview and the editor show it (api.getPaperPreview); the editor also keeps
 * its local draft's title and content in one.
 */
public class PaperPreviewBean extends BaseNetData {
    private String subject;
    private int subject_id;
    private String title;
    private String content;
    private String review_title;
    private String review;
    private String state;
    private String state_desc;

    public String getSubject() {
        return subject;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReview_title() {
        return review_title;
    }

    public String getReview() {
        return review;
    }

    public String getState() {
        return state;
    }

    public String getState_desc() {
        return state_desc;
    }

    /**
     * Always false: one preview is a whole response with nothing more to page in.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
