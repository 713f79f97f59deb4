/*
 * Caches text in memory for one comment and for any number of replies. The comment is kept by id,
 * and saving under a different id replaces the whole entry. Replies are keyed by the pair of
 * comment id and reply id, and saveReply updates a match in place, so each pair has at most one
 * entry. Lookups return an empty string when nothing matches.
 */
package app.discuss;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.discuss.entity.CommentCache;
import com.eltalix.yanxishe.modules.discuss.entity.ReplyCache;

import java.util.ArrayList;
import java.util.List;

public class CommentCacheStore {
    private CommentCache comment;
    private List<ReplyCache> replies;

    private ReplyCache createReply(String commentId, String replyId, String content) {
        ReplyCache data = new ReplyCache();
        data.setCommentId(commentId);
        data.setReplyId(replyId);
        data.setContent(content);
        return data;
    }

    private void setComment(String commentId, String content) {
        comment = new CommentCache();
        comment.setId(commentId);
        comment.setContent(content);
    }

    /**
     * Leaves replies non-null but empty, and the next saveReply replaces it with a new list.
     */
    public void clear() {
        if (comment != null) {
            comment = null;
        }
        if (replies != null) {
            replies.clear();
        }
    }

    public void removeComment(String commentId) {
        if (comment != null && TextUtils.equals(commentId, comment.getId())) {
            comment = null;
        }
    }

    /**
     * Removes only the first entry matching both ids. TextUtils.equals treats two nulls as equal,
     * so null ids match a reply saved with null ids.
     */
    public void removeReply(String commentId, String replyId) {
        if (replies != null && replies.size() > 0) {
            for (int i = 0; i < replies.size(); i++) {
                ReplyCache data = replies.get(i);
                if (TextUtils.equals(data.getCommentId(), commentId) &&
                        TextUtils.equals(data.getReplyId(), replyId)) {
                    replies.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * An empty or null commentId returns an empty string even when a comment is cached, so it
     * never matches a comment saved with an empty id.
     */
    public String getCommentContent(String commentId) {
        if (TextUtils.isEmpty(commentId) || comment == null) {
            return "";
        }
        if (TextUtils.equals(commentId, comment.getId())) {
            return comment.getContent();
        }
        return "";
    }

    public String getReplyContent(String commentId, String replyId) {
        if (replies == null || replies.size() <= 0) {
            return "";
        }
        for (ReplyCache data : replies) {
            if (TextUtils.equals(data.getCommentId(), commentId) &&
                    TextUtils.equals(data.getReplyId(), replyId)) {
                return data.getContent();
            }
        }
        return "";
    }

    public void saveComment(String commentId, String content) {
        if (comment == null) {
            setComment(commentId, content);
        } else {
            if (TextUtils.equals(commentId, comment.getId())) {
                comment.setContent(content);
            } else {
                setComment(commentId, content);
            }
        }
    }

    /**
     * An empty list is swapped for a fresh ArrayList before the first add. Otherwise the list is
     * scanned in order, and the first entry matching both ids has its content overwritten.
     */
    public void saveReply(String commentId, String replyId, String content) {
        if (replies == null || replies.size() <= 0) {
            replies = new ArrayList<>();
            replies.add(createReply(commentId, replyId, content));
        } else {
            boolean exists = false;
            for (int i = 0; i < replies.size(); i++) {
                ReplyCache data = replies.get(i);
                if (TextUtils.equals(data.getCommentId(), commentId) &&
                        TextUtils.equals(data.getReplyId(), replyId)) {
                    exists = true;
                    replies.get(i).setContent(content);
                    break;
                }
            }
            if (!exists) {
                replies.add(createReply(commentId, replyId, content));
            }
        }
    }
}
