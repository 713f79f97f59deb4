/*
 * Binds the views of one step row in a settings layout whose root is a ConstraintLayout. Callers
 * pass an already-inflated root to bind, which looks up five children by ID and stops at the first
 * one it cannot find. Otherwise it hands all five to the private constructor, so they can be
 * reached as public final fields.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussGroupStartSetttingItemStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlu;

  @NonNull
  public final ImageView ivSub;

  /**
   * Filled from the view with ID tv_step; the field name does not follow the layout ID.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Filled from the ID tv_step_tip but read as an ImageView, so the element with that ID must be
   * an ImageView or subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivIntroduce;

  @NonNull
  public final TextView tvDuration;

  private LiveDiscussGroupStartSetttingItemStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlu, @NonNull ImageView ivSub, @NonNull TextView tvTitle,
      @NonNull ImageView ivIntroduce, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivPlu = ivPlu;
    this.ivSub = ivSub;
    this.tvTitle = tvTitle;
    this.ivIntroduce = ivIntroduce;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemStepBinding bind(@NonNull View rootView) {
    // Holds the ID last tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_plu;
      ImageView ivPlu = ViewBindings.findChildViewById(rootView, id);
      if (ivPlu == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_step_tip;
      ImageView ivIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new LiveDiscussGroupStartSetttingItemStepBinding((ConstraintLayout) rootView, ivPlu,
          ivSub, tvTitle, ivIntroduce, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
