/*
 * Wraps a FrameLayout root holding one TeamCourseView found by id. bind takes the inflated root
 * and returns a holder with both references. It throws a NullPointerException carrying the
 * resource name of course_view when that child is absent.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.weight.TeamCourseView;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleSytafenListItemMustseeCourseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TeamCourseView courseView;

  private MatecircleSytafenListItemMustseeCourseBinding(@NonNull FrameLayout rootView,
      @NonNull TeamCourseView courseView) {
    this.rootView = rootView;
    this.courseView = courseView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleSytafenListItemMustseeCourseBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.course_view;
      TeamCourseView courseView = ViewBindings.findChildViewById(rootView, id);
      if (courseView == null) {
        break missingId;
      }

      // With a single lookup, the block either reaches here or breaks with id equal to
      // R.id.course_view. The FrameLayout cast throws ClassCastException for any other root type.
      return new MatecircleSytafenListItemMustseeCourseBinding((FrameLayout) rootView,
          courseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
