/*
 * Keeps draft text for at most one comment and for any number of replies, each reply keyed by its
 * comment id and reply id pair. The update methods store drafts, and the get methods return them
 * or "" when nothing matches. removeComment, removeReply and clear discard drafts. Ids are
 * compared with TextUtils.equals, so two null ids match each other.
 */
package com.eltalix.yanxishe.modules.discuss.helper;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.discuss.entity.CommentCache;
import com.eltalix.yanxishe.modules.discuss.entity.ReplyCache;

import java.util.ArrayList;
import java.util.List;

public class CommentCacheDataSet {

    /**
     * Holds a single draft: storing one for a different comment replaces it.
     */
    private CommentCache cachedComment;
    /**
     * Stays null until the first updateReply, and every read and remove checks for that case.
     */
    private List<ReplyCache> replyCaches;

    private ReplyCache createReplyCache(String commentId, String replyId, String content) {
        ReplyCache replyCache = new ReplyCache();
        replyCache.setCommentId(commentId);
        replyCache.setReplyId(replyId);
        replyCache.setContent(content);
        return replyCache;
    }


    private void cacheComment(String id, String content) {
        cachedComment = new CommentCache();
        cachedComment.setId(id);
        cachedComment.setContent(content);
    }

    /**
     * Empties the reply list but keeps the list object. The next updateReply still sees size 0 and
     * replaces it with a new list.
     */
    public void clear() {

        if (cachedComment != null) {
            cachedComment = null;
        }
        if (replyCaches != null) {
            replyCaches.clear();
        }

    }

    public void removeComment(String id) {
        if (cachedComment != null) {
            if (TextUtils.equals(id, cachedComment.getId())) {
                cachedComment = null;
            }
        }
    }

    /**
     * Removes only the first matching entry. updateReply keeps at most one entry per id pair, so a
     * single removal clears that draft.
     */
    public void removeReply(String commentId, String replyId) {
        if (replyCaches != null && replyCaches.size() > 0) {
            for (int index = 0; index < replyCaches.size(); index++) {
                ReplyCache cache = replyCaches.get(index);
                if (TextUtils.equals(cache.getCommentId(), commentId) && TextUtils.equals(cache.getReplyId(), replyId)) {
                    replyCaches.remove(index);
                    break;
                }
            }

        }
    }

    /**
     * An empty or null id returns "" without consulting the cache.
     */
    public String getCommentContent(String commentId) {
        if (!TextUtils.isEmpty(commentId)) {
            if (cachedComment != null && TextUtils.equals(commentId, cachedComment.getId())) {
                return cachedComment.getContent();
            }
        }
        return "";
    }

    public String getReplyContent(String commentId, String replyId) {
        if (replyCaches != null && replyCaches.size() > 0) {
            for (ReplyCache cache : replyCaches) {
                if (TextUtils.equals(cache.getCommentId(), commentId) && TextUtils.equals(cache.getReplyId(), replyId)) {
                    return cache.getContent();
                }
            }
        }
        return "";
    }

    /**
     * Switching to another comment discards the earlier draft. For example, updating "a" and then
     * "b" leaves getCommentContent("a") returning "".
     */
    public void updateComment(String commentId, String content) {
        if (cachedComment == null) {
            cacheComment(commentId, content);
        } else {
            if (TextUtils.equals(commentId, cachedComment.getId())) {
                cachedComment.setContent(content);
            } else {
                // 切换评论时
                cacheComment(commentId, content);
            }
        }
    }


    public void updateReply(String commentId, String replyId, String content) {
        // Any stored drafts would be lost here, but this branch only runs when the list is null or
        // empty.
        if (replyCaches == null || replyCaches.size() <= 0) {
            replyCaches = new ArrayList<>();
            replyCaches.add(createReplyCache(commentId, replyId, content));
        } else {
            // Does a linear scan: a matching pair has its content overwritten in place, and
            // otherwise a new entry is appended.
            boolean isHasReply = false;
            for (int index = 0; index < replyCaches.size(); index++) {
                ReplyCache replyCache = replyCaches.get(index);
                if (TextUtils.equals(replyCache.getCommentId(), commentId) && TextUtils.equals(replyCache.getReplyId(), replyId)) {
                    replyCaches.get(index).setContent(content);
                    isHasReply = true;
                    break;
                }
            }
            if (!isHasReply) {
                // 切换回复时
                replyCaches.add(createReplyCache(commentId, replyId, content));
            }
        }
    }


}
