/*
 * Builds and posts comment events for other parts of the program. Each static method logs a send
 * line, creates a fresh CommentEvent, sets the target id, the behavior constant and only the
 * fields that behavior needs, then posts it on the RxBus singleton. Nothing is stored between
 * calls. CommentEventReceiver reads back exactly these fields per behavior.
 */
package app.discuss;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

import app.event.RxBus;

/**
 * 发送相关评论的事件
 */
public class CommentEventSender {

    /**
     * Matches the code against the CommentEvent constants and writes one verbose line; the default
     * case is silent. The send methods pass int literals rather than the constants, so a line
     * appears only when the literal equals one of the case constants.
     */
    private static void logSentBehavior(int what) {
        switch (what) {
            case CommentEvent.ADD_NEW_COMMENT:
                DebugLog.logVerbose("CommentReceive------>Send------>ADD_NEW_COMMENT");
                break;

            case CommentEvent.DELETE_COMMENT:
                DebugLog.logVerbose("CommentReceive------>Send------>DELETE_COMMENT");
                break;

            case CommentEvent.ADD_NEW_REPLY:
                DebugLog.logVerbose("CommentReceive------>Send------>ADD_NEW_REPLY");
                break;

            case CommentEvent.DELETE_REPLY:
                DebugLog.logVerbose("CommentReceive------>Send------>DELETE_REPLY");
                break;

            case CommentEvent.PRAISE_COMMENT:
                DebugLog.logVerbose("CommentReceive------>Send------>PRAISE_COMMENT");
                break;

            case CommentEvent.FEEDBACK_COMMENT:
                DebugLog.logVerbose("CommentReceive------>Send------>FEEDBACK_COMMENT");
                break;

            default:
                break;
        }
    }

    /**
     * Fills id and commentId; the receiver hands both to onCommentDelete.
     */
    public static void sendDeleteComment(String id, String commentId) {
        logSentBehavior(2);

        CommentEvent event = new CommentEvent();
        event.setId(id);
        event.setCommentId(commentId);
        event.setBehavior(CommentEvent.DELETE_COMMENT);

        // A new event object is built for every call, so two sends never share one instance.
        RxBus.getInstance().post(event);
    }

    /**
     * Fills id and replyId; the receiver hands both to onReplyDelete.
     */
    public static void sendDeleteReply(String id, String replyId) {
        logSentBehavior(4);

        CommentEvent event = new CommentEvent();
        event.setId(id);
        event.setReplyId(replyId);
        event.setBehavior(CommentEvent.DELETE_REPLY);

        RxBus.getInstance().post(event);
    }

    /**
     * Fills id and the int feedback state, which the receiver forwards to onCommentFeedback
     * unchanged.
     */
    public static void sendFeedback(String id, int feedbackState) {
        logSentBehavior(6);

        CommentEvent event = new CommentEvent();
        event.setId(id);
        event.setFeedbackState(feedbackState);
        event.setBehavior(CommentEvent.FEEDBACK_COMMENT);

        RxBus.getInstance().post(event);
    }

    /**
     * Carries the full CommentDetail; the receiver passes the whole event to onNewComment instead
     * of single fields.
     */
    public static void sendNewComment(String id, CommentDetail commentDetail) {
        logSentBehavior(1);

        CommentEvent event = new CommentEvent();
        event.setId(id);
        event.setBehavior(CommentEvent.ADD_NEW_COMMENT);
        event.setCommentDetail(commentDetail);

        RxBus.getInstance().post(event);
    }

    public static void sendNewReply(String id, String commentId, Reply reply) {
        logSentBehavior(3);

        CommentEvent event = new CommentEvent();
        event.setId(id);
        // The comment id is stored in the replyId field; the receiver reads getReplyId() as the
        // second argument of onNewReply, so both ends use this slot for the comment id.
        event.setReplyId(commentId);
        event.setBehavior(CommentEvent.ADD_NEW_REPLY);
        event.setReply(reply);

        RxBus.getInstance().post(event);
    }

    /**
     * Only the id is set, since the praise dispatch reads nothing else.
     */
    public static void sendPraise(String id) {
        logSentBehavior(5);

        CommentEvent event = new CommentEvent();
        event.setId(id);
        event.setBehavior(CommentEvent.PRAISE_COMMENT);

        RxBus.getInstance().post(event);
    }
}
