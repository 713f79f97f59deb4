/*
 * Gives typed access to a RecyclerView and two text labels inside a ConstraintLayout root. bind
 * looks them up in the order list, cardTitle, moreCourse, and throws naming the first id that is
 * absent. It builds the binding only after all three are found, and getRoot returns the view bind
 * received.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryItemNewCoursesReplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under recycler_list, while the two TextViews below are found under tv_card_title and
   * tv_more_course.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView moreCourse;

  private CourseDiscoveryItemNewCoursesReplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull TextView cardTitle, @NonNull TextView moreCourse) {
    this.rootView = rootView;
    this.list = list;
    this.cardTitle = cardTitle;
    this.moreCourse = moreCourse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemNewCoursesReplayBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // A break jumps past the return to the throw. With list present but tv_card_title absent, id
    // holds tv_card_title and tv_more_course is never searched.
    missingId: {
      id = R.id.recycler_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.tv_more_course;
      TextView moreCourse = ViewBindings.findChildViewById(rootView, id);
      if (moreCourse == null) {
        break missingId;
      }

      // The cast comes after the three lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child has been found.
      return new CourseDiscoveryItemNewCoursesReplayBinding((ConstraintLayout) rootView, list,
          cardTitle, moreCourse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
