package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.view.View;

import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiServicse;
import com.eltalix.yanxishe.modules.exercise.entity.post.PraiseCommentPost;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.viewholder.comment.CommentHolder;

/**
 * 功能介绍：评论投票的ViewHolder，封装了投票网络请求
 */

public class ExerciseCommentHolder extends CommentHolder {


    public ExerciseCommentHolder(View itemView) {
        super(itemView);
    }

    /**
     * Records the praise through UAUtils first, then sends a "thumb" praise. The comment id is
     * sent as a string, and nothing is done with the response here.
     */
    @Override
    protected void postLikeRequest() {
        UAUtils.exerciseDetailCommentPraise();
        IExerciseApiServicse api = HttpRestManager.getInstance().create(IExerciseApiServicse.class);
        HttpRxCom.doApi(api.postPraiseForComment(new PraiseCommentPost("thumb", mBaseComment.getCommentId() + "")));
    }


}
