/*
 * Gives typed access to a related course row whose LinearLayout root holds a CourseView. bind
 * resolves the CourseView under the root and reuses the root itself as the container field. Only
 * one lookup can fail, so only one ID can appear in the error.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.widget.CourseView;

public final class ReplayIntroItemRelateCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CourseView courseView;

  /**
   * Refers to the same object that getRoot returns, so changes made through either reference
   * affect the same view.
   */
  @NonNull
  public final LinearLayout relateCourseContainer;

  private ReplayIntroItemRelateCourseBinding(@NonNull LinearLayout rootView,
      @NonNull CourseView courseView, @NonNull LinearLayout relateCourseContainer) {
    this.rootView = rootView;
    this.courseView = courseView;
    this.relateCourseContainer = relateCourseContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayIntroItemRelateCourseBinding bind(@NonNull View rootView) {
    // The container is the root view itself, so only the course view has to be looked up.
    int id;
    missingId: {
      id = R.id.course_view;
      // If this lookup succeeds, nothing else can fail except the LinearLayout casts below.
      CourseView courseView = ViewBindings.findChildViewById(rootView, id);
      if (courseView == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, when the root is not a
      // LinearLayout.
      LinearLayout relateCourseContainer = (LinearLayout) rootView;

      return new ReplayIntroItemRelateCourseBinding((LinearLayout) rootView, courseView,
          relateCourseContainer);
    }
    // id is only ever R.id.course_view, so this is the only name the message can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
