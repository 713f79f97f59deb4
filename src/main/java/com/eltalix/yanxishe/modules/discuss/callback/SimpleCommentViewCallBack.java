/*
 * Base ICommentView whose methods are empty except for three: canLoadMore reports false, and
 * comment deletion and new replies are handed to CommentViewDefaults together with this instance.
 */
package com.eltalix.yanxishe.modules.discuss.callback;

import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

import defaults.CommentViewDefaults;

public class SimpleCommentViewCallBack implements ICommentView {


    @Override
    public void onErrorMessage(String message) {

    }

    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void onLoadingFinished() {

    }

    @Override
    public void onScrollProgress(int currentProgress, float statusHeight, int targetProgress) {

    }

    @Override
    public boolean canLoadMore() {
        // Defaults to false, so a subclass must override this to report that more pages can load.
        return false;
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onCommentDelete(String objId, String commentId) {
        // Passes this view itself, so the helper receives whatever subclass instance is in use.
        CommentViewDefaults.onCommentDelete(this, objId, commentId);
    }

    @Override
    public void onNewComment(CommentEvent commentEvent) {

    }

    @Override
    public void onNewReply(String objId, String commentId, Reply reply) {
        CommentViewDefaults.onNewReply(this, objId, commentId, reply);
    }


}
