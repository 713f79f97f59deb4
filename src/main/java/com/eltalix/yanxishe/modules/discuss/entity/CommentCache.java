package com.eltalix.yanxishe.modules.discuss.entity;

/**
 * The unsent draft of a comment, kept by the comment's id.
 */
public class CommentCache {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
