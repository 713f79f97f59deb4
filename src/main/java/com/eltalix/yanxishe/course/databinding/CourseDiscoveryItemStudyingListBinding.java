/*
 * Binds a ConstraintLayout row to a HorizontallyRecycleView course list and a
 * HorizontalScrollMoreLayout, looking both up by id. The constructor is private, so bind is the
 * only way to get an instance. bind either returns a binding whose two fields are non-null or
 * throws NullPointerException naming the first id it could not find.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalScrollMoreLayout;
import com.eltalix.yanxishe.widget.HorizontallyRecycleView;

public final class CourseDiscoveryItemStudyingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontallyRecycleView horizontalCourseList;

  @NonNull
  public final HorizontalScrollMoreLayout scrollMoreLayout;

  private CourseDiscoveryItemStudyingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontallyRecycleView horizontalCourseList,
      @NonNull HorizontalScrollMoreLayout scrollMoreLayout) {
    this.rootView = rootView;
    this.horizontalCourseList = horizontalCourseList;
    this.scrollMoreLayout = scrollMoreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemStudyingListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id just tried,
    // so the error below names exactly that view.
    missingId: {
      id = R.id.hor_recycler_course_list;
      HorizontallyRecycleView horizontalCourseList = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCourseList == null) {
        break missingId;
      }

      id = R.id.hscroll_more_layout;
      HorizontalScrollMoreLayout scrollMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollMoreLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after both lookups have succeeded.
      return new CourseDiscoveryItemStudyingListBinding((ConstraintLayout) rootView,
          horizontalCourseList, scrollMoreLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
