/*
 * Binds one course item layout, whose ConstraintLayout root holds a RoundWebImageView cover, a
 * remove ImageView and three TextViews for teacher info, title and watch progress. Only bind is
 * offered, so the caller must inflate the item view itself and pass the root in. bind resolves the
 * five children by id, in order, and returns a binding only when all are found. The first missing
 * id ends the search with an exception.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleStudyingMyStudyingCourseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from iv_course_cover; the view in the layout must be a RoundWebImageView, or the
   * unchecked generic assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundWebImageView courseCover;

  @NonNull
  public final ImageView removeItem;

  @NonNull
  public final TextView teacherInfoText;

  @NonNull
  public final TextView courseTitleText;

  @NonNull
  public final TextView watchProgressText;

  private MatecircleStudyingMyStudyingCourseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView courseCover, @NonNull ImageView removeItem,
      @NonNull TextView teacherInfoText, @NonNull TextView courseTitleText,
      @NonNull TextView watchProgressText) {
    this.rootView = rootView;
    this.courseCover = courseCover;
    this.removeItem = removeItem;
    this.teacherInfoText = teacherInfoText;
    this.courseTitleText = courseTitleText;
    this.watchProgressText = watchProgressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleStudyingMyStudyingCourseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_course_cover;
      RoundWebImageView courseCover = ViewBindings.findChildViewById(rootView, id);
      if (courseCover == null) {
        break missingId;
      }

      id = R.id.iv_remove_item;
      ImageView removeItem = ViewBindings.findChildViewById(rootView, id);
      if (removeItem == null) {
        break missingId;
      }

      id = R.id.tv_course_teacher_info;
      TextView teacherInfoText = ViewBindings.findChildViewById(rootView, id);
      if (teacherInfoText == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView courseTitleText = ViewBindings.findChildViewById(rootView, id);
      if (courseTitleText == null) {
        break missingId;
      }

      id = R.id.tv_watch_progress;
      TextView watchProgressText = ViewBindings.findChildViewById(rootView, id);
      if (watchProgressText == null) {
        break missingId;
      }

      // The cast requires the item root to be a ConstraintLayout; a different root class fails
      // here, after all five lookups have succeeded.
      return new MatecircleStudyingMyStudyingCourseItemBinding((ConstraintLayout) rootView,
          courseCover, removeItem, teacherInfoText, courseTitleText, watchProgressText);
    }
    // Example: an item lacking tv_course_title throws with that entry's name, after the cover,
    // remove icon and teacher info were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
