package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.view.View;

import com.eltalix.yanxishe.modules.comment.api.CommentApi;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentOperation;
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
     * Records the praise through UAUtils first, then sends the like of the answer's comment (the
     * comments of an exercise answer are the /practice ones). The comment id is sent as a string,
     * and nothing is done with the response here.
     */
    @Override
    protected void postLikeRequest() {
        UAUtils.exerciseDetailCommentPraise();
        CommentApi api = HttpRestManager.getInstance().create(CommentApi.class);
        CommentOperation praise = new CommentOperation();
        praise.setComment_id(mBaseComment.getCommentId() + "");
        praise.setCancel("0");
        HttpRxCom.doApi(api.praiseComment(praise));
    }


}
