/*
 * Gives typed access to a horizontal course list, the scroll-more wrapper around it and three text
 * labels, all inside a ConstraintLayout root. bind resolves the five children in field order and
 * throws with the name of the first id it cannot find. The private constructor runs only when
 * every lookup succeeds, and getRoot returns the same view that was passed to bind.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalScrollMoreLayout;
import com.eltalix.yanxishe.widget.HorizontallyRecycleView;

public final class CourseDiscoveryItemLivingCourseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Ids in lookup order: courseList is hor_recycler_course_list, scrollMoreLayout is
   * hor_scroll_more_layout, cardTitle is tv_card_title, operateTitle is
   * tv_item_discovery_title_operate and liveWarning is tv_live_warning.
   */
  @NonNull
  public final HorizontallyRecycleView courseList;

  @NonNull
  public final HorizontalScrollMoreLayout scrollMoreLayout;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView operateTitle;

  @NonNull
  public final TextView liveWarning;

  private CourseDiscoveryItemLivingCourseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontallyRecycleView courseList,
      @NonNull HorizontalScrollMoreLayout scrollMoreLayout, @NonNull TextView cardTitle,
      @NonNull TextView operateTitle, @NonNull TextView liveWarning) {
    this.rootView = rootView;
    this.courseList = courseList;
    this.scrollMoreLayout = scrollMoreLayout;
    this.cardTitle = cardTitle;
    this.operateTitle = operateTitle;
    this.liveWarning = liveWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemLivingCourseListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out here with id already set, so the throw reports exactly that
    // view. If only tv_live_warning is absent, the first four lookups succeed and the error names
    // tv_live_warning.
    missingId: {
      id = R.id.hor_recycler_course_list;
      HorizontallyRecycleView courseList = ViewBindings.findChildViewById(rootView, id);
      if (courseList == null) {
        break missingId;
      }

      id = R.id.hor_scroll_more_layout;
      HorizontalScrollMoreLayout scrollMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollMoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_discovery_title_operate;
      TextView operateTitle = ViewBindings.findChildViewById(rootView, id);
      if (operateTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_warning;
      TextView liveWarning = ViewBindings.findChildViewById(rootView, id);
      if (liveWarning == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all five lookups, so a root of the wrong type fails
      // only here, with ClassCastException.
      return new CourseDiscoveryItemLivingCourseListBinding((ConstraintLayout) rootView, courseList,
          scrollMoreLayout, cardTitle, operateTitle, liveWarning);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
