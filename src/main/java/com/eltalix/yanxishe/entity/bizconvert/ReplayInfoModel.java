/*
 * Describes one row of a multi-type list, whose getItemType and getType both return the stored
 * type field, meant to be one of four kinds numbered 1 to 4. Fields for a header title, a course,
 * the viewer's avatar and a comment sit side by side, and which of them are filled is up to the
 * caller. Nothing here sets the type, so a row left unset reports 0, which matches no constant.
 */
package com.eltalix.yanxishe.entity.bizconvert;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.bizconvert.base.BaseComment;
import com.eltalix.yanxishe.entity.bizconvert.base.ReplayTitle;

public class ReplayInfoModel implements MultiItemEntity {

    private String avatar;

    private ReplayTitle title;

    private CourseBase mCourseBase;



    private BaseComment mBaseComment;


    private int type;


    public static final int TYPE_TITLE = 1;

    public static final int TYPE_RECOMMEND = 2;

    public static final int TYPE_SUBMIT = 3;

    public static final int TYPE_COMMENT = 4;


    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ReplayTitle getTitle() {
        return title;
    }

    public void setTitle(ReplayTitle title) {
        this.title = title;
    }

    public CourseBase getCourseBase() {
        return mCourseBase;
    }

    public void setCourseBase(CourseBase courseBase) {
        mCourseBase = courseBase;
    }

    public BaseComment getBaseComment() {
        return mBaseComment;
    }

    public void setBaseComment(BaseComment baseComment) {
        mBaseComment = baseComment;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Builds a BaseComment from a course comment, or returns null for null input; praise is true
     * only when is_praise equals 1, and the praise count is passed through as is. The comment is
     * tagged with type 1, not with this class's TYPE_COMMENT value.
     */
    public static BaseComment baseCommentFactory(CourseCommentDetail mCourseCommentDetail) {
        if(mCourseCommentDetail==null){
            return null;
        }
        BaseComment baseComment = new BaseComment();
        baseComment.setType(1);
        baseComment.setClassInfo(mCourseCommentDetail.getAuthor_title());
        baseComment.setCommentId(mCourseCommentDetail.getComment_id());
        baseComment.setAvatar(mCourseCommentDetail.getAuthor_head_image());
        baseComment.setContent(mCourseCommentDetail.getContent());
        baseComment.setPraise(1 == mCourseCommentDetail.getIs_praise() ? true : false);
        baseComment.setName(mCourseCommentDetail.getAuthor_name());
        baseComment.setPraiseCount(mCourseCommentDetail.getPraise_num());
        baseComment.setTime(mCourseCommentDetail.getTime());
        baseComment.setShowAll(false);


        return baseComment;
    }


}
