/*
 * Default DiscussCallback in which most methods do nothing. Deletion and new-reply events are
 * passed to CommentNotifier with this adapter as the listener.
 */
package discuss.comment;

import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

/**
 * 评论适配器
 */

public class DiscussCallbackAdapter implements DiscussCallback {
    @Override
    public void onCommentPraise(String commentId) {

    }

    @Override
    public void onCommentFeedback(int commentId, float type, int position) {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public boolean isReplyPending() {
        // By default a reply is never reported as pending.
        return false;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCommentDelete(String commentId, String replyId) {
        // Hands the same ids to CommentNotifier, passing this adapter as the listener.
        CommentNotifier.notifyCommentDeleted(this, commentId, replyId);
    }

    @Override
    public void onNewComment(CommentEvent action) {

    }

    @Override
    public void onNewReply(String commentId, String replyID, Reply reply) {
        CommentNotifier.notifyReplyAdded(this, commentId, replyID, reply);
    }

}
