/*
 * Receives CommentEvent objects from the event bus and routes each one to an ICommentReceive
 * callback chosen by its behavior code, 1 through 6. These are the same codes CommentReceiveHelper
 * posts. The listener is fixed at construction and may be null, in which case events are only
 * logged. Null events and unknown codes are logged and otherwise ignored.
 */
package com.eltalix.yanxishe.modules.discuss.helper;

import com.eltalix.broadcast.EventReceiver;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.discuss.callback.ICommentReceive;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;

public class CommentReceiver extends EventReceiver<CommentEvent> {

    /**
     * Null-checked before each dispatch, so a receiver without a listener is allowed.
     */
    private ICommentReceive listener;

    public CommentReceiver(ICommentReceive listener) {
        this.listener = listener;
    }

    /**
     * Covers codes 1 to 5; any other code is logged with the unknown-type text.
     */
    private void logReceive(int behavior) {
        switch (behavior) {
            case 1:
                KLog.log("CommentReceive------>Receive------>ADD_NEW_COMMENT");
                break;
            case 2:
                KLog.log("CommentReceive------>Receive------>DELETE_COMMENT");
                break;
            case 3:
                KLog.log("CommentReceive------>Receive------>ADD_NEW_REPLY");
                break;
            case 4:
                KLog.log("CommentReceive------>Receive------>DELETE_REPLY");
                break;
            case 5:
                KLog.log("CommentReceive------>Receive------>PRAISE_COMMENT");
                break;
            default:
                logReceiveText("未知的数据类型");
                break;
        }
    }

    private void logReceiveText(String msg) {
        KLog.log("CommentReceive------>Receive------>" + msg);
    }

    @Override
    public void onReceive(CommentEvent event) {
        if (event != null) {
            int behavior = event.getBehavior();
            switch (behavior) {
                case 1:
                    logReceive(1);
                    if (listener != null) {
                        listener.onNewComment(event);
                    }
                    break;
                case 2:
                    logReceive(2);
                    if (listener != null) {
                        listener.onCommentDelete(event.getId(), event.getCommentId());
                    }
                    break;
                case 3:
                    logReceive(3);
                    if (listener != null) {
                        listener.onNewReply(event.getId(), event.getReplyId(), event.getReply());
                    }
                    break;
                case 4:
                    logReceive(4);
                    if (listener != null) {
                        listener.onReplyDelete(event.getId(), event.getReplyId());
                    }
                    break;
                case 5:
                    logReceive(5);
                    if (listener != null) {
                        listener.onCommentPraise(event.getId());
                    }
                    break;
                case 6:
                    // Feedback is dispatched without a receive log line.
                    if (listener != null) {
                        listener.onCommentFeedback(event.getId(), event.getFeedbackState());
                    }
                    break;
                default:
                    logReceiveText("未知的数据类型");
                    break;
            }
        } else {
            logReceiveText("空数据");
        }
    }
}
