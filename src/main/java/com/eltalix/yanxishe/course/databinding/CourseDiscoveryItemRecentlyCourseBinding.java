/*
 * Gives typed access to a cover image and four text labels under a ConstraintLayout root, and
 * holds that root a second time as the layout field. bind casts the root first, then finds the
 * cover and the labels in field order, and throws with the name of the first id that is missing.
 * getRoot and layout both return the view passed to bind.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryItemRecentlyCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind sets this to the root itself, so it and getRoot refer to the same view.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Ids in lookup order: cover is rwebimg_cover, courseTitle is tv_course_title, more is tv_more,
   * teacherInfo is tv_teacher_info and title is tv_title.
   */
  @NonNull
  public final RoundWebImageView cover;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView teacherInfo;

  @NonNull
  public final TextView title;

  private CourseDiscoveryItemRecentlyCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull RoundWebImageView cover,
      @NonNull TextView courseTitle, @NonNull TextView more, @NonNull TextView teacherInfo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.cover = cover;
    this.courseTitle = courseTitle;
    this.more = more;
    this.teacherInfo = teacherInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemRecentlyCourseBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child can be reported. Once it succeeds, the second
      // cast in the return always succeeds too.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.rwebimg_cover;
      RoundWebImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_teacher_info;
      TextView teacherInfo = ViewBindings.findChildViewById(rootView, id);
      if (teacherInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CourseDiscoveryItemRecentlyCourseBinding((ConstraintLayout) rootView, layout, cover,
          courseTitle, more, teacherInfo, title);
    }
    // This line is reached only by a break, so id is the last lookup attempted, which is the one
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
