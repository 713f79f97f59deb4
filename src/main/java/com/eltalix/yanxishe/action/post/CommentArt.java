/*
 * Posts the caller's body object to the article base URL plus /article_comment, adding no
 * parameters and passing the listener and actionId through to RequestManager.post.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * 文章评论
 *
 */
public class CommentArt implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getArticle() + "/article_comment", object, mListener, actionId);
    }
}
