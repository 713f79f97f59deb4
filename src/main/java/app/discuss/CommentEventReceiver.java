/*
 * Dispatches a received CommentEvent to a CommentListener according to its behavior code, logging
 * most behaviors before the dispatch. The fields read for each behavior match the ones
 * CommentEventSender fills: id with commentId for deletes, id with replyId and the Reply for new
 * replies, and the whole event for a new comment. A null event or an unrecognised behavior is only
 * logged. The listener comes from the constructor and is never replaced.
 */
package app.discuss;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;

import app.event.EventReceiver;
import discuss.comment.CommentListener;

/**
 * 接受相关评论的事件
 */

public class CommentEventReceiver extends EventReceiver<CommentEvent> {
    /**
     * May be null; every case in onReceive checks it, so events are still logged but reach no one.
     */
    private CommentListener listener;

    public CommentEventReceiver(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Logs the behavior code as a verbose line; any code outside the five cases here goes to
     * logUnknown with the unknown-type text.
     */
    private void logReceivedBehavior(int what) {
        switch (what) {
            case CommentEvent.ADD_NEW_COMMENT:
                DebugLog.logVerbose("CommentReceive------>Receive------>ADD_NEW_COMMENT");
                break;

            case CommentEvent.DELETE_COMMENT:
                DebugLog.logVerbose("CommentReceive------>Receive------>DELETE_COMMENT");
                break;

            case CommentEvent.ADD_NEW_REPLY:
                DebugLog.logVerbose("CommentReceive------>Receive------>ADD_NEW_REPLY");
                break;

            case CommentEvent.DELETE_REPLY:
                DebugLog.logVerbose("CommentReceive------>Receive------>DELETE_REPLY");
                break;

            case CommentEvent.PRAISE_COMMENT:
                DebugLog.logVerbose("CommentReceive------>Receive------>PRAISE_COMMENT");
                break;

            default:
                logUnknown("未知的数据类型");
                break;
        }
    }

    /**
     * Shares the receive prefix with the per-behavior lines, so unknown and null events show up in
     * the same log stream.
     */
    private void logUnknown(String info) {
        DebugLog.logVerbose("CommentReceive------>Receive------>" + info);
    }

    /**
     * Checks for null first, then switches on getBehavior() and passes the listener only the
     * fields that behavior uses. For example, a DELETE_REPLY event with id "a" and replyId "r"
     * becomes onReplyDelete("a", "r").
     */
    @Override
    public void onReceive(CommentEvent event) {
        if (event != null) {
            switch (event.getBehavior()) {

                case CommentEvent.ADD_NEW_COMMENT:
                    logReceivedBehavior(CommentEvent.ADD_NEW_COMMENT);
                    if (listener != null) {
                        listener.onNewComment(event);
                    }
                    break;

                case CommentEvent.DELETE_COMMENT:
                    logReceivedBehavior(CommentEvent.DELETE_COMMENT);
                    if (listener != null) {
                        listener.onCommentDelete(event.getId(), event.getCommentId());
                    }
                    break;

                case CommentEvent.ADD_NEW_REPLY:
                    logReceivedBehavior(CommentEvent.ADD_NEW_REPLY);
                    // The second argument is the event's replyId slot, which the sender fills with
                    // the comment id for new replies.
                    if (listener != null) {
                        listener.onNewReply(event.getId(), event.getReplyId(), event.getReply());
                    }
                    break;

                case CommentEvent.DELETE_REPLY:
                    logReceivedBehavior(CommentEvent.DELETE_REPLY);
                    if (listener != null) {
                        listener.onReplyDelete(event.getId(), event.getReplyId());
                    }
                    break;

                case CommentEvent.PRAISE_COMMENT:
                    logReceivedBehavior(CommentEvent.PRAISE_COMMENT);
                    if (listener != null) {
                        listener.onCommentPraise(event.getId());
                    }
                    break;

                // Passes the int feedback state straight through; no log line is written for this
                // behavior.
                case CommentEvent.FEEDBACK_COMMENT:
                    if (listener != null) {
                        listener.onCommentFeedback(event.getId(), event.getFeedbackState());
                    }
                    break;

                default:
                    logUnknown("未知的数据类型");
                    break;
            }
        } else {
            // A null event is logged with the empty-data text and goes no further.
            logUnknown("空数据");
        }
    }
}
