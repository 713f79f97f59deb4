/*
 * Looks up four views of an ArticleNoteActivity layout by resource ID and assigns them to the
 * activity's fields; unbind nulls them again. None of these views gets a listener, so unbind keeps
 * no View references and only clears the fields.
 */
package com.eltalix.yanxishe.modules.article;

import android.view.View;
import android.widget.RelativeLayout;

import com.eltalix.template.widget.XSwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.article.widget.CommentBottomPanelArt;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;

public class ArticleNoteActivity_ViewBinding implements Unbinder {
  private ArticleNoteActivity target;

  public ArticleNoteActivity_ViewBinding(ArticleNoteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an ID is missing under source or
    // its view has the wrong class, so these fields are never left null after construction.
    target.noteEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_note_empty, "field 'emptyLayout'", RelativeLayout.class);
    target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.biz_rl_artbotpanel, "field 'bizRlArtbotpanel'", CommentBottomPanelArt.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.art_refresh, "field 'swipeRefreshLayout'", XSwipeRefreshLayout.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_art, "field 'mCommentView'", CommentView.class);
  }

  @Override
  public void unbind() {
    ArticleNoteActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteEmptyLayout = null;
    target.bottomPanel = null;
    target.refreshLayout = null;
    target.commentView = null;
  }
}
