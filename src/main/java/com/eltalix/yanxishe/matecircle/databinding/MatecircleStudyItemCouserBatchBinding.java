/*
 * Binds the layout matecircle_study_item_couser_batch, whose FrameLayout root holds a
 * ConstraintLayout, two RoundWebImageViews, three TextViews, a ProgressBar and a TextView field
 * named btnHide. The one-argument inflate delegates with no parent. The three-argument inflate
 * inflates, optionally attaches, and passes the root to bind. bind searches for eight children by
 * id in field order and stops at the first one absent, throwing a NullPointerException with that
 * id's resource name.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.matecircle.R;

/**
 * The private constructor leaves bind as the way to create an instance, and the final fields fix
 * each view reference once bound.
 */
public final class MatecircleStudyItemCouserBatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final RoundWebImageView rwebimgBg;

  @NonNull
  public final RoundWebImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvAward;

  /**
   * Declared as a TextView, so the view under btn_hide must be a TextView or a subclass of it for
   * bind to succeed.
   */
  @NonNull
  public final TextView btnHide;

  private MatecircleStudyItemCouserBatchBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layoutContent, @NonNull RoundWebImageView rwebimgBg, @NonNull RoundWebImageView ivCover, @NonNull TextView tvTitle, @NonNull ProgressBar pbProgress, @NonNull TextView tvProgress, @NonNull TextView tvAward, @NonNull TextView btnHide) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.rwebimgBg = rwebimgBg;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.pbProgress = pbProgress;
    this.tvProgress = tvProgress;
    this.tvAward = tvAward;
    this.btnHide = btnHide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleStudyItemCouserBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false makes the inflated root independent of any parent, with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleStudyItemCouserBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true, the addView
    // below attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.matecircle_study_item_couser_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleStudyItemCouserBatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // rwebimg_bg and iv_cover both resolve to RoundWebImageView, so the declared type alone does
      // not tell them apart; only the id does.
      id = R.id.rwebimg_bg;
      RoundWebImageView rwebimgBg = ViewBindings.findChildViewById(rootView, id);
      if (rwebimgBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundWebImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The search covers the tree under this rootView alone, so other layouts that reuse the id
      // tv_title do not interfere.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_award;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.btn_hide;
      // The generic lookup casts to the declared type when it assigns the result. A view of an
      // unrelated class under this id throws ClassCastException rather than yielding null.
      TextView btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast to FrameLayout requires the layout
      // root to be that class.
      return new MatecircleStudyItemCouserBatchBinding((FrameLayout) rootView, layoutContent, rwebimgBg, ivCover, tvTitle, pbProgress, tvProgress, tvAward, btnHide);
    }
    // id holds the last value assigned before the break, so the message names the first view that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
