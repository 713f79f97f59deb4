/*
 * Callback contract for comment changes: new comments, praise, deletion of comments or replies,
 * new replies and feedback, keyed by comment id and, where relevant, reply id.
 */
package discuss.comment;

import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

/**
 * 用来监听评论的刷新
 */
public interface CommentListener {
    // 加入了一条新评论
    void onNewComment(CommentEvent action);

    // 点赞
    void onCommentPraise(String commentId);

    // 评论或回复被删除
    void onCommentDelete(String commentId, String replyId);

    // 回复成功
    void onNewReply(String commentId, String replyID, Reply reply);

    void onReplyDelete(String commentId, String replyId);

    void onCommentFeedback(String commentId, int type);
}
