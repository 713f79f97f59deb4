/*
 * Publishes comment changes on the shared RxBus as CommentEvent objects, so any registered
 * receiver can update its own list. Each sender logs its action, fills the fields for that action
 * and sets a behavior code from 1 (new comment) to 6 (feedback). CommentReceiver.onReceive
 * switches on that code to pick a callback.
 */
package com.eltalix.yanxishe.modules.discuss.helper;

import com.eltalix.broadcast.RxBus;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

public class CommentReceiveHelper {

    /**
     * Logs with the same labels the receiver uses; codes outside 1 to 6 log nothing.
     */
    private static void logSend(int behavior) {
        switch (behavior) {
            case 1:
                KLog.log("CommentReceive------>Send------>ADD_NEW_COMMENT");
                break;
            case 2:
                KLog.log("CommentReceive------>Send------>DELETE_COMMENT");
                break;
            case 3:
                KLog.log("CommentReceive------>Send------>ADD_NEW_REPLY");
                break;
            case 4:
                KLog.log("CommentReceive------>Send------>DELETE_REPLY");
                break;
            case 5:
                KLog.log("CommentReceive------>Send------>PRAISE_COMMENT");
                break;
            case 6:
                KLog.log("CommentReceive------>Send------>FEEDBACK_COMMENT");
                break;
        }
    }

    public static void sendNewComment(String id, CommentDetail comment) {
        //发送出去
        logSend(1);
        CommentEvent send = new CommentEvent();
        send.setId(id);
        send.setBehavior(1);
        send.setCommentDetail(comment);
        RxBus.getInstance().post(send);
    }


    public static void sendDeleteComment(String id, String deleteCommentId) {
        logSend(2);
        CommentEvent send = new CommentEvent();
        send.setId(id);
        send.setCommentId(deleteCommentId);
        send.setBehavior(2);
        RxBus.getInstance().post(send);
    }

    /**
     * The comment id is placed in the event's reply-id field. CommentReceiver passes getReplyId as
     * the second argument of onNewReply, so the sender and receiver must change together.
     */
    public static void sendNewReply(String id, String commentId, Reply newReply) {
        //发送出去
        logSend(3);
        CommentEvent send = new CommentEvent();
        send.setId(id);
        send.setReplyId(commentId);
        send.setBehavior(3);
        send.setReply(newReply);
        RxBus.getInstance().post(send);
    }

    public static void sendDeleteReply(String id, String deleteReplyId) {
        logSend(4);
        CommentEvent send = new CommentEvent();
        send.setId(id);
        send.setReplyId(deleteReplyId);
        send.setBehavior(4);
        RxBus.getInstance().post(send);
    }

    /**
     * Praise and feedback events carry the comment id in the general id field, which the receiver
     * passes straight to onCommentPraise and onCommentFeedback.
     */
    public static void sendPraise(String commentId) {
        logSend(5);
        CommentEvent send = new CommentEvent();
        send.setId(commentId);
        send.setBehavior(5);
        RxBus.getInstance().post(send);
    }

    public static void sendFeedback(String commentId, int feedbackState) {
        logSend(6);
        CommentEvent send = new CommentEvent();
        send.setId(commentId);
        send.setFeedbackState(feedbackState);
        send.setBehavior(6);
        RxBus.getInstance().post(send);
    }
}
