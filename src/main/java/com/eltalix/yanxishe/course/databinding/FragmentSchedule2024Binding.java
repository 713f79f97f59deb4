/*
 * Binds the fragment_schedule_2024 layout to typed view references. inflate builds the view tree
 * and passes it to bind, which looks up six required children by id and stores them with the
 * ConstraintLayout root in an immutable instance. If any child is absent, bind throws a
 * NullPointerException naming that id, so a caller gets either a complete binding or none.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;

public final class FragmentSchedule2024Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Bound from R.id.rv_course; several field names differ from their layout ids (filterList is
   * rv_filter, scheduleTitleText is tv_2024_schedule), so search by id when editing the layout.
   */
  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final XSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView scheduleTitleText;

  @NonNull
  public final TextView changeFilterText;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found.
   */
  private FragmentSchedule2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull RecyclerView courseList,
      @NonNull RecyclerView filterList, @NonNull XSwipeRefreshLayout swipeRefresh,
      @NonNull TextView scheduleTitleText, @NonNull TextView changeFilterText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.courseList = courseList;
    this.filterList = filterList;
    this.swipeRefresh = swipeRefresh;
    this.scheduleTitleText = scheduleTitleText;
    this.changeFilterText = changeFilterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchedule2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned view is the layout root and
    // not the parent; attaching is then done by hand, and passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_schedule_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchedule2024Binding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it still holds the id that was not found.
    int id;
    // Lookups run in a fixed order and the first missing view is the one reported; if frame_layout
    // and rv_course exist but rv_filter does not, the block exits with id equal to R.id.rv_filter.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.rv_course;
      RecyclerView courseList = ViewBindings.findChildViewById(rootView, id);
      if (courseList == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      XSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_2024_schedule;
      TextView scheduleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitleText == null) {
        break missingId;
      }

      id = R.id.tv_change_filter;
      TextView changeFilterText = ViewBindings.findChildViewById(rootView, id);
      if (changeFilterText == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSchedule2024Binding((ConstraintLayout) rootView, frameLayout, courseList,
          filterList, swipeRefresh, scheduleTitleText, changeFilterText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
