/*
 * Gives typed access to the pkgList RecyclerView and two text labels under a ConstraintLayout
 * root. bind finds them in field order and throws with the name of the first id that is missing.
 * Only a complete set reaches the private constructor, and getRoot returns the view passed to
 * bind.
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

public final class CourseDiscoveryItemPkgCourseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under recycler_pkg_list, which is first in lookup order, so its absence is reported
   * before that of either label.
   */
  @NonNull
  public final RecyclerView pkgList;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView moreCourse;

  private CourseDiscoveryItemPkgCourseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pkgList, @NonNull TextView cardTitle, @NonNull TextView moreCourse) {
    this.rootView = rootView;
    this.pkgList = pkgList;
    this.cardTitle = cardTitle;
    this.moreCourse = moreCourse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemPkgCourseListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // Breaking out keeps id on the failed lookup. If only tv_more_course is missing, the first two
    // lookups succeed and the message names tv_more_course.
    missingId: {
      id = R.id.recycler_pkg_list;
      RecyclerView pkgList = ViewBindings.findChildViewById(rootView, id);
      if (pkgList == null) {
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

      // The root is cast to ConstraintLayout only after all three children are found, so a wrong
      // root type throws ClassCastException here.
      return new CourseDiscoveryItemPkgCourseListBinding((ConstraintLayout) rootView, pkgList,
          cardTitle, moreCourse);
    }
    // getResourceName builds the readable name for the message, but it throws
    // Resources.NotFoundException instead when id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
