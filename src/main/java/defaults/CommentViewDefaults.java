package defaults;

import com.eltalix.yanxishe.modules.discuss.callback.ICommentView;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

/**
 * 评论视图回调的默认处理（SimpleCommentViewCallBack 的删除与新回复）。
 * The ICommentView counterpart of discuss.comment.CommentNotifier, which DiscussCallbackAdapter
 * hands the same two events to; like it, these notify no one.
 */
public final class CommentViewDefaults {

    /**
     * 评论删除
     */
    public static void onCommentDelete(ICommentView view, String objId, String commentId) {

    }

    /**
     * 新回复
     */
    public static void onNewReply(ICommentView view, String objId, String commentId, Reply reply) {

    }
}
