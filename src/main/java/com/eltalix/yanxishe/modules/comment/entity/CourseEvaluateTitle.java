/*
 * Holds a heading's text and three display flags. Each boolean starts false and follows the is/set
 * property naming, so isShowComment() pairs with setShowComment(). title stays null until set, and
 * CourseEvaluateModel returns this object for TYPE_TITLE.
 */
package com.eltalix.yanxishe.modules.comment.entity;

import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiItemEntity;

public class CourseEvaluateTitle implements IBaseMultiItemEntity {

    private String title;
    private boolean isShowComment;
    private boolean isHot;
    private boolean isShowTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowComment() {
        return isShowComment;
    }

    public void setShowComment(boolean showComment) {
        isShowComment = showComment;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }
}
