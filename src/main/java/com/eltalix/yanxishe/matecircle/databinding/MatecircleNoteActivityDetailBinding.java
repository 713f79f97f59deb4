/*
 * Collects the views of a RelativeLayout screen: a comment view, a bottom ConstraintLayout with
 * two image buttons, a swipe-refresh layout and a text view. Only bind is offered, so callers
 * inflate the layout themselves and pass its root in. bind resolves each child by id and returns a
 * holder of final references, or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;

public final class MatecircleNoteActivityDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommentView commentView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageButton praiseButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView actionText;

  private MatecircleNoteActivityDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CommentView commentView, @NonNull ConstraintLayout bottomBar,
      @NonNull ImageButton praiseButton, @NonNull ImageButton shareButton,
      @NonNull XSwipeRefreshLayout refreshLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.bottomBar = bottomBar;
    this.praiseButton = praiseButton;
    this.shareButton = shareButton;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleNoteActivityDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Five ids are searched before the contentLayout step and one after it, and the first miss
    // wins. If imb_praise is absent, id is R.id.imb_praise when the block breaks, imb_share and
    // the later ids are never searched, and the message names imb_praise.
    missingId: {
      id = R.id.comment_note;
      CommentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.cons_bottom;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.imb_praise;
      ImageButton praiseButton = ViewBindings.findChildViewById(rootView, id);
      if (praiseButton == null) {
        break missingId;
      }

      id = R.id.imb_share;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.note_refresh;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // contentLayout is not looked up by id; it is the root itself, so contentLayout and
      // getRoot() are the same object. This step can never be the one that breaks out, and a root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tv_comment_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is cast again for the constructor, so the rootView and contentLayout arguments
      // are one and the same view.
      return new MatecircleNoteActivityDetailBinding((RelativeLayout) rootView, commentView,
          bottomBar, praiseButton, shareButton, refreshLayout, contentLayout, actionText);
    }
    // Only break paths arrive here, with id left at the failed lookup, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
