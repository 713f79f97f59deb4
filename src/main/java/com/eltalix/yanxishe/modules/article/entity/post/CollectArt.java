/*
 * Holds article_id, cancel and uid as strings with plain getters and setters. Because cancel is a
 * string rather than a boolean, what it means depends on the value the caller puts in; unset
 * fields are null.
 */
package com.eltalix.yanxishe.modules.article.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * @description: 收藏文章
 */
public class CollectArt extends BasePost {
    /**
     * 文章
     */
    private String article_id;
    private String cancel;
    private String uid;

    public String getArticle_id() {
        return article_id;
    }

    public String getCancel() {
        return cancel;
    }

    public String getUid() {
        return uid;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
