/*
 * Every CommentListener method here has an empty body, so a subclass can override only the events
 * it needs.
 */
package discuss.comment;

import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

/**
 * 评论适配器
 */

public class CommentListenerAdapter implements CommentListener {
    @Override
    public void onNewComment(CommentEvent action) {

    }

    @Override
    public void onCommentPraise(String commentId) {

    }

    @Override
    public void onCommentDelete(String commentId, String replyId) {

    }

    @Override
    public void onNewReply(String commentId, String replyID, Reply reply) {

    }

    @Override
    public void onReplyDelete(String commentId, String replyId) {

    }

    /**
     * Any event a subclass does not override is ignored, whatever its arguments.
     */
    @Override
    public void onCommentFeedback(String commentId, int type) {

    }
}
