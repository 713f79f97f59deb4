/*
 * Binds a ConstraintLayout item to its five typed views: a mini dynamic view, a post header, a
 * more button and a comment text, plus contentLayout, which is the root itself. The static bind
 * looks each child up by id in a fixed order and passes them to the private constructor, so the
 * object can only be built with every child present. If any lookup fails, bind stops at that id
 * and throws a NullPointerException naming it instead of returning a partial binding.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAIPostHeaderView;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchooMinDynamicView;

public final class ObvoTroDynamicMycommentItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HDAISchooMinDynamicView miniView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final HDAIPostHeaderView postHeaderView;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView commentText;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each field is non-null
   * once built.
   */
  private ObvoTroDynamicMycommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HDAISchooMinDynamicView miniView, @NonNull ConstraintLayout contentLayout,
      @NonNull HDAIPostHeaderView postHeaderView, @NonNull ImageButton moreButton,
      @NonNull TextView commentText) {
    this.rootView = rootView;
    this.miniView = miniView;
    this.contentLayout = contentLayout;
    this.postHeaderView = postHeaderView;
    this.moreButton = moreButton;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout, because it is cast twice; another type throws
   * ClassCastException once the first lookup has passed.
   */
  @NonNull
  public static ObvoTroDynamicMycommentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.obvotro_dynamic_mini_view;
      HDAISchooMinDynamicView miniView = ViewBindings.findChildViewById(rootView, id);
      if (miniView == null) {
        break missingId;
      }

      // No lookup is made here: contentLayout is the root cast to ConstraintLayout, so
      // contentLayout and getRoot always refer to the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.cv_post_header;
      HDAIPostHeaderView postHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (postHeaderView == null) {
        break missingId;
      }

      id = R.id.imb_more;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      return new ObvoTroDynamicMycommentItemBinding((ConstraintLayout) rootView, miniView,
          contentLayout, postHeaderView, moreButton, commentText);
    }
    // Reached only through a break, so id holds the first missing id; for example if imb_more is
    // absent, the message ends with the full package:type/entry name of that id, and tv_comment is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
