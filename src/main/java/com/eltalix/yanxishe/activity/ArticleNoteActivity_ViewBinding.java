/*
 * Connects the four annotated view fields of ArticleNoteActivity to views in its layout, and
 * clears them again. The one-argument constructor searches the window's decor view. Each lookup
 * throws if the id is missing or the view has another type. unbind sets the fields to null and may
 * be called only once.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.comment.CommentView;
import com.eltalix.yanxishe.widget.bizvm.art.LinearArtBottomPanel;

public class ArticleNoteActivity_ViewBinding implements Unbinder {
  private ArticleNoteActivity target;

  @UiThread
  public ArticleNoteActivity_ViewBinding(ArticleNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleNoteActivity_ViewBinding(ArticleNoteActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.bizRlArtbotpanel = Utils.findRequiredViewAsType(source, R.id.biz_rl_artbotpanel, "field 'bizRlArtbotpanel'", LinearArtBottomPanel.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.art_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_art, "field 'mCommentView'", CommentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleNoteActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity.
    this.target = null;

    target.mTitle = null;
    target.bizRlArtbotpanel = null;
    target.swipeRefreshLayout = null;
    target.mCommentView = null;
  }
}
