package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * The body of an article comment's praise: which comment of which article, and whether the
 * praise is taken back (cancel 1) or given (0).
 */
public class ArtParise extends BasePostEntity {

    private String comment_id;
    private String article_id;
    private int cancel;

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }
}
