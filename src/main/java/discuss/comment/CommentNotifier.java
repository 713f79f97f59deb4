package discuss.comment;

import com.eltalix.yanxishe.modules.discuss.entity.Reply;

/**
 * 用来通知监听者评论刷新情况
 */
public final class CommentNotifier {
    /**
     * 通知评论删除回调
     * @param listener 回调方法
     * @param commentId 评论id
     * @param replyId 回复id
     */
    public static void notifyCommentDeleted(DiscussCallback listener, String commentId, String replyId) {

    }

    /**
     * 通知添加了一条回复
     */
    public static void notifyReplyAdded(DiscussCallback listener, String commentId, String replyId, Reply reply) {

    }
}
