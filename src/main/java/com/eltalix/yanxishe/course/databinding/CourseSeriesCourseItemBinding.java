/*
 * Wraps a ConstraintLayout-rooted item view and exposes the root a second time, as container,
 * alongside a required SeriesCourseView child. Only bind is offered, so the caller inflates the
 * layout and hands in its root.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.widget.SeriesCourseView;

public final class CourseSeriesCourseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SeriesCourseView seriesCourseView;

  private CourseSeriesCourseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull SeriesCourseView seriesCourseView) {
    this.rootView = rootView;
    this.container = container;
    this.seriesCourseView = seriesCourseView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSeriesCourseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout doubles as the container view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.view_series_course;
      // findChildViewById searches only beneath the root, which is why the root itself is taken by
      // cast rather than by ID.
      SeriesCourseView seriesCourseView = ViewBindings.findChildViewById(rootView, id);
      if (seriesCourseView == null) {
        break missingId;
      }

      return new CourseSeriesCourseItemBinding((ConstraintLayout) rootView, container,
          seriesCourseView);
    }
    // Only view_series_course can reach this point, since it is the one ID looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
