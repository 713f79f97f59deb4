/*
 * Gives typed access to one evaluation entry laid out in a FrameLayout root. The entry holds an
 * author image, a FloatRatingBar for the user's stars, and text views for author info, evaluation
 * content and score. bind finds the five children under the root in order and builds the holder
 * only when every one is present. Because of that, no public field is null after bind returns, and
 * getRoot hands back the same root view.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.widget.FloatRatingBar;

public final class ReplayIntroItemEvaluateItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundWebImageView ivAuthor;

  @NonNull
  public final FloatRatingBar ratingBarUserStar;

  @NonNull
  public final TextView tvAuthorInfo;

  @NonNull
  public final TextView tvEvaluateContent;

  @NonNull
  public final TextView tvScore;

  private ReplayIntroItemEvaluateItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundWebImageView ivAuthor, @NonNull FloatRatingBar ratingBarUserStar,
      @NonNull TextView tvAuthorInfo, @NonNull TextView tvEvaluateContent,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.ratingBarUserStar = ratingBarUserStar;
    this.tvAuthorInfo = tvAuthorInfo;
    this.tvEvaluateContent = tvEvaluateContent;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayIntroItemEvaluateItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break here skips the return and reaches the exception below, which carries the name of the
    // ID in id at that moment.
    missingId: {
      id = R.id.iv_author;
      // The author image is a RoundWebImageView; a child with this ID but a different class would
      // fail at this assignment with ClassCastException.
      RoundWebImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.rating_bar_user_star;
      FloatRatingBar ratingBarUserStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarUserStar == null) {
        break missingId;
      }

      id = R.id.tv_author_info;
      TextView tvAuthorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorInfo == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_content;
      TextView tvEvaluateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateContent == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws. The three TextView arguments share a
      // type, so their order must match the constructor's parameters.
      return new ReplayIntroItemEvaluateItemBinding((FrameLayout) rootView, ivAuthor,
          ratingBarUserStar, tvAuthorInfo, tvEvaluateContent, tvScore);
    }
    // For example, if the first four children exist but tv_score does not, id is R.id.tv_score and
    // the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
