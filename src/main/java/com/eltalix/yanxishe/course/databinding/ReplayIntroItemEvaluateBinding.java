/*
 * Gives typed access to a course evaluation section built on a ConstraintLayout root. The section
 * holds a banner, a container layout, a FloatRatingBar, and five text views for the score, title,
 * score count, total and a write-evaluation entry. bind resolves all eight children in a fixed
 * order. It builds the holder only when every child is present, so each public field is non-null
 * for the life of the binding. getRoot returns the root that was passed to bind.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.widget.FloatRatingBar;
import com.eltalix.yanxishe.widget.banner.Banner;

public final class ReplayIntroItemEvaluateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerEvaluate;

  @NonNull
  public final LinearLayout layoutCourseEvaluate;

  /**
   * A custom rating bar from the replay widget package; it is stored under the type shown and is
   * not cast further.
   */
  @NonNull
  public final FloatRatingBar ratingBarCourse;

  @NonNull
  public final TextView tvCourseEvaluateScore;

  @NonNull
  public final TextView tvEvaluateTitle;

  @NonNull
  public final TextView tvScoreCnt;

  @NonNull
  public final TextView tvTotalEvaluate;

  @NonNull
  public final TextView tvWriteEvaluate;

  private ReplayIntroItemEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerEvaluate, @NonNull LinearLayout layoutCourseEvaluate,
      @NonNull FloatRatingBar ratingBarCourse, @NonNull TextView tvCourseEvaluateScore,
      @NonNull TextView tvEvaluateTitle, @NonNull TextView tvScoreCnt,
      @NonNull TextView tvTotalEvaluate, @NonNull TextView tvWriteEvaluate) {
    this.rootView = rootView;
    this.bannerEvaluate = bannerEvaluate;
    this.layoutCourseEvaluate = layoutCourseEvaluate;
    this.ratingBarCourse = ratingBarCourse;
    this.tvCourseEvaluateScore = tvCourseEvaluateScore;
    this.tvEvaluateTitle = tvEvaluateTitle;
    this.tvScoreCnt = tvScoreCnt;
    this.tvTotalEvaluate = tvTotalEvaluate;
    this.tvWriteEvaluate = tvWriteEvaluate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayIntroItemEvaluateBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block, so construction is reached only after all eight
    // children have been found.
    missingId: {
      id = R.id.banner_evaluate;
      Banner bannerEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (bannerEvaluate == null) {
        break missingId;
      }

      id = R.id.layout_course_evaluate;
      LinearLayout layoutCourseEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourseEvaluate == null) {
        break missingId;
      }

      id = R.id.rating_bar_course;
      // The found view is assigned to a FloatRatingBar variable, so a view with this ID but a
      // different class fails with ClassCastException rather than returning null.
      FloatRatingBar ratingBarCourse = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarCourse == null) {
        break missingId;
      }

      id = R.id.tv_course_evaluate_score;
      TextView tvCourseEvaluateScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseEvaluateScore == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_title;
      TextView tvEvaluateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateTitle == null) {
        break missingId;
      }

      id = R.id.tv_score_cnt;
      TextView tvScoreCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreCnt == null) {
        break missingId;
      }

      id = R.id.tv_total_evaluate;
      TextView tvTotalEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_write_evaluate;
      TextView tvWriteEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteEvaluate == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed. The constructor
      // argument order must match the parameter list, because several arguments share the TextView
      // type and swapping them would still compile.
      return new ReplayIntroItemEvaluateBinding((ConstraintLayout) rootView, bannerEvaluate,
          layoutCourseEvaluate, ratingBarCourse, tvCourseEvaluateScore, tvEvaluateTitle, tvScoreCnt,
          tvTotalEvaluate, tvWriteEvaluate);
    }
    // Lookups stop at the first gap. If rating_bar_course and tv_score_cnt are both missing, only
    // rating_bar_course is named, because it is checked third and tv_score_cnt sixth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
