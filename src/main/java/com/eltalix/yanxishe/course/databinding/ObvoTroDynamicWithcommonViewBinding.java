/*
 * Binds a layout whose root is a plain View to six children: a common view, a status info view, a
 * message view, a post header, a more button and a left Guideline. The static bind looks the ids
 * up one after another and builds the object through the private constructor only when all six are
 * found. The first missing id stops the search and is reported in a NullPointerException carrying
 * its resource name, so callers either get a complete binding or an exception. Because the root is
 * kept as View, bind needs no cast and accepts any root type.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAIPostHeaderView;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAIPostMessageView;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchooActCommonView;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchooActStatusInfoView;

public final class ObvoTroDynamicWithcommonViewBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final HDAISchooActCommonView commonView;

  @NonNull
  public final HDAISchooActStatusInfoView statusInfoView;

  @NonNull
  public final HDAIPostMessageView messageView;

  @NonNull
  public final HDAIPostHeaderView postHeaderView;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final Guideline leftLineGuideline;

  /**
   * Private so that bind is the only way to build the binding, which keeps every field non-null.
   */
  private ObvoTroDynamicWithcommonViewBinding(@NonNull View rootView,
      @NonNull HDAISchooActCommonView commonView, @NonNull HDAISchooActStatusInfoView statusInfoView,
      @NonNull HDAIPostMessageView messageView, @NonNull HDAIPostHeaderView postHeaderView,
      @NonNull ImageButton moreButton, @NonNull Guideline leftLineGuideline) {
    this.rootView = rootView;
    this.commonView = commonView;
    this.statusInfoView = statusInfoView;
    this.messageView = messageView;
    this.postHeaderView = postHeaderView;
    this.moreButton = moreButton;
    this.leftLineGuideline = leftLineGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookups run in field order, and each one only runs if the previous succeeded; a layout
   * missing both act_status_view and left_line reports only act_status_view.
   */
  @NonNull
  public static ObvoTroDynamicWithcommonViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.act_common_view;
      HDAISchooActCommonView commonView = ViewBindings.findChildViewById(rootView, id);
      if (commonView == null) {
        break missingId;
      }

      id = R.id.act_status_view;
      HDAISchooActStatusInfoView statusInfoView = ViewBindings.findChildViewById(rootView, id);
      if (statusInfoView == null) {
        break missingId;
      }

      id = R.id.cv_message;
      HDAIPostMessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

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

      // The Guideline is looked up like any other child; a layout that drops this guideline fails
      // here even if every visible view exists.
      id = R.id.left_line;
      Guideline leftLineGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftLineGuideline == null) {
        break missingId;
      }

      // rootView is passed as is: unlike the ConstraintLayout bindings, no cast is done, so the
      // root's concrete type does not matter.
      return new ObvoTroDynamicWithcommonViewBinding(rootView, commonView, statusInfoView,
          messageView, postHeaderView, moreButton, leftLineGuideline);
    }
    // id still holds the last id assigned before the break, which is exactly the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
