/*
 * Serializable base for comment data; each subclass converts itself into a Comment through
 * castToComment.
 */
package com.eltalix.yanxishe.modules.discuss.callback;

import com.eltalix.yanxishe.modules.discuss.entity.Comment;

import java.io.Serializable;

public abstract class AbsCommentData implements Serializable {
    public abstract Comment castToComment();
}
