/*
 * Sends a like for a course comment: builds a praise request, lets the shared HTTP helper add its
 * common post fields, sets the comment id from the comment this holder shows, then posts it
 * through the request factory with this holder passed along.
 */
package com.eltalix.yanxishe.viewholder.replay;

import android.view.View;

import com.eltalix.yanxishe.entity.post.PraiseCourseComment;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.viewholder.comment.CommentHolder;

/**
 * 课程评论
 *
 */

public class CourseCommentHolder extends CommentHolder {
    public CourseCommentHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void postLikeRequest() {
        PraiseCourseComment mPraiseCourseComment = new PraiseCourseComment();
        HttpUtils.addToPost(mPraiseCourseComment, mContext);
        mPraiseCourseComment.setComment_id(mBaseComment.getCommentId());

        RequestFactory.getInstance().postPraiseComment(this, mPraiseCourseComment, 1);
    }
}
