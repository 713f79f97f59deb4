/*
 * Row entity for a comment list header. It holds the values a header row needs: a count, a course
 * score, a title, a page type, and flags for the button, top, comment and extra states. All of
 * them are set and read through plain accessors.
 */
package com.eltalix.yanxishe.modules.discuss.model.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;

public class CommentTitle implements IBaseMultiItemEntity {
    private boolean isComment;
    /**
     * Both numbers default to 0, and title and pageType to null, until their setters run.
     */
    private int commentCount;
    private float courseScore;
    private boolean isExtra;
    private CommentPageType pageType;
    private boolean isShowButton;

    private boolean isShowTop;

    private String title;

    public int getCommentCount() {
        return commentCount;
    }

    public float getCourseScore() {
        return courseScore;
    }

    public CommentPageType getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isComment() {
        return isComment;
    }

    public boolean isExtra() {
        return isExtra;
    }

    public boolean isShowButton() {
        return isShowButton;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    /**
     * Setter names drop the is prefix: setComment sets isComment, setExtra sets isExtra, and
     * setShowButton and setShowTop set isShowButton and isShowTop.
     */
    public void setComment(boolean comment) {
        isComment = comment;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCourseScore(float courseScore) {
        this.courseScore = courseScore;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }

    public void setPageType(CommentPageType pageType) {
        this.pageType = pageType;
    }

    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
