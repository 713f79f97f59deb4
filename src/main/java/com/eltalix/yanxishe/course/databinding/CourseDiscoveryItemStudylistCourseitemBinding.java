/*
 * Wraps a LinearLayout row that has no child views to look up, so the binding exposes only its
 * root.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CourseDiscoveryItemStudylistCourseitemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private CourseDiscoveryItemStudylistCourseitemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static CourseDiscoveryItemStudylistCourseitemBinding bind(@NonNull View rootView) {
    // There is no id lookup or null check: the given view is cast, and a view of another type
    // throws ClassCastException.
    return new CourseDiscoveryItemStudylistCourseitemBinding((LinearLayout) rootView);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
