/*
 * Models one row of a multi-type list as a title, a comment or an empty marker, each held in its
 * own field. getData maps each type constant to its field, so callers must set the field matching
 * the type they later request. An unset field or an unknown type yields null. All three entity
 * classes implement IBaseMultiItemEntity, which lets one method return any of them.
 */
package com.eltalix.yanxishe.modules.comment.model;

import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.base.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CourseEvaluateEmpty;
import com.eltalix.yanxishe.modules.comment.entity.CourseEvaluateTitle;

public class CourseEvaluateModel extends AbsBaseMultiItemModel {
    
    /**
     * The three values must stay distinct because getData switches on them; a duplicate value
     * would fail to compile as a case label.
     */
    public static final int TYPE_TITLE = 1; // 标题
    public static final int TYPE_COMMENT = 2; // 用户评论
    public static final int TYPE_EMPTY = 3; // 没有评论
    
    private CourseEvaluateTitle mCourseEvaluateTitle;
    
    private Comment mComment;

    private CourseEvaluateEmpty mCourseEvaluateEmpty;

    public Comment getComment() {
        return mComment;
    }

    public void setComment(Comment comment) {
        mComment = comment;
    }

    public CourseEvaluateTitle getCourseEvaluateTitle() {
        return mCourseEvaluateTitle;
    }

    public void setCourseEvaluateTitle(CourseEvaluateTitle courseEvaluateTitle) {
        mCourseEvaluateTitle = courseEvaluateTitle;
    }

    public CourseEvaluateEmpty getCourseEvaluateEmpty() {
        return mCourseEvaluateEmpty;
    }

    public void setCourseEvaluateEmpty(CourseEvaluateEmpty courseEvaluateEmpty) {
        mCourseEvaluateEmpty = courseEvaluateEmpty;
    }

    /**
     * Worked cases: getData(2) returns mComment, getData(3) returns mCourseEvaluateEmpty, and
     * getData(0) matches no case and returns null.
     */
    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        IBaseMultiItemEntity entity = null;
        switch (itemType) {
            case CourseEvaluateModel.TYPE_EMPTY:
                entity = mCourseEvaluateEmpty;
                break;
            case CourseEvaluateModel.TYPE_TITLE:
                entity = mCourseEvaluateTitle;
                break;
            case CourseEvaluateModel.TYPE_COMMENT:
                entity = mComment;
                break;
        }
        return entity;
    }
}
