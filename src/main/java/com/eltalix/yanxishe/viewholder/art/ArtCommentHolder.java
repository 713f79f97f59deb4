/*
 * Comment row for articles that reuses CommentHolder's binding and swaps in an article-specific
 * like request.
 */
package com.eltalix.yanxishe.viewholder.art;

import android.view.View;

import com.eltalix.yanxishe.entity.bizconvert.ArtModel;
import com.eltalix.yanxishe.entity.post.ArtParise;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.viewholder.comment.CommentHolder;

/**
 * 文章评论
 */
public class ArtCommentHolder extends CommentHolder {


    /**
     * Set by setArtDetail. It stays null if setData is called directly, and a later like would
     * then send a null article id.
     */
    String artId;

    public ArtCommentHolder(View view) {
        super(view);
    }

    @Override
    protected void postLikeRequest() {
        ArtParise artParise = new ArtParise();
        HttpUtils.addToPost(artParise, mContext);
        // The id is joined to an empty string because the request field takes text.
        artParise.setComment_id("" + mBaseComment.getCommentId());
        artParise.setArticle_id(artId);
        // Always 0, so this path only adds a like and never cancels one.
        artParise.setCancel(0);
        RequestFactory.getInstance().postPraiseArtComment(this, artParise, 1);

    }

    public void setArtDetail(ArtModel artDetail) {
        artId = artDetail.getArtId();
        // The id is stored before binding, so the article id is in place before any like can be
        // posted.
        setData(artDetail.getBaseComment());
    }
}
