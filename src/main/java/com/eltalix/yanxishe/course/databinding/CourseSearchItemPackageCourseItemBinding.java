/*
 * Binds one course entry inside a package search result. It holds the ConstraintLayout root, which
 * also serves as itemLayout, plus a rounded cover image and two CommonRichTextViews for the course
 * title and position. bind checks the three child ids in order and throws NullPointerException
 * naming the first missing one. The knowledge-point binding in this package calls this bind on its
 * included layout, so failures here also surface through that caller.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.CommonRichTextView;

public final class CourseSearchItemPackageCourseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final RoundWebImageView coverImage;

  @NonNull
  public final CommonRichTextView courseTitle;

  @NonNull
  public final CommonRichTextView position;

  private CourseSearchItemPackageCourseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull RoundWebImageView coverImage,
      @NonNull CommonRichTextView courseTitle, @NonNull CommonRichTextView position) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.coverImage = coverImage;
    this.courseTitle = courseTitle;
    this.position = position;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSearchItemPackageCourseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // itemLayout is the root itself cast to ConstraintLayout, so it needs no lookup and can
      // never be missing. A root of another type throws ClassCastException before any id is set.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.rwebimg_cover;
      RoundWebImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      CommonRichTextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.tv_position;
      CommonRichTextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      // rootView and itemLayout refer to the same object.
      return new CourseSearchItemPackageCourseItemBinding((ConstraintLayout) rootView, itemLayout,
          coverImage, courseTitle, position);
    }
    // id always holds a value here, because each break comes after an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
