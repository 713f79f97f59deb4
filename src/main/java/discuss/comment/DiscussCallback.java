/*
 * Callbacks for a discussion screen: praise, feedback, loading show and hide, a pending-reply
 * query, retry, and comment deletion, new-comment and new-reply events.
 */
package discuss.comment;

import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

/**
 * 讨论的回调
 */
public interface DiscussCallback {
    /**
     * 评论点赞
     */
    void onCommentPraise(String commentId);

    /**
     * 反馈
     */
    void onCommentFeedback(int commentId, float type, int position);

    void onShowLoading();
    void onHideLoading();

    boolean isReplyPending();
    void onRetry();

    void onCommentDelete(String commentId, String replyId);
    // 加入了一条新评论
    void onNewComment(CommentEvent action);
    // 回复成功
    void onNewReply(String commentId, String replyID, Reply reply);
}
