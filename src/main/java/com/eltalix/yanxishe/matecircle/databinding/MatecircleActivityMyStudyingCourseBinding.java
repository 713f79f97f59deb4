/*
 * Binds the my-studying-course layout to typed final fields: a ConstraintLayout root holding an
 * included action bar, a RecyclerView and an XSwipeRefreshLayout. Both inflate methods end in
 * bind, and callers with an already inflated root can also call bind directly. The constructor is
 * private and only bind calls it, after checking all three children. As a result, a constructed
 * binding never holds a null field.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleActivityMyStudyingCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View includeActionbar;

  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final XSwipeRefreshLayout swipeRefresh;

  private MatecircleActivityMyStudyingCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View includeActionbar, @NonNull RecyclerView courseList,
      @NonNull XSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.includeActionbar = includeActionbar;
    this.courseList = courseList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleActivityMyStudyingCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout's root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleActivityMyStudyingCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated layout itself rather than the parent. A
    // given parent only supplies layout params, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.matecircle_activity_my_studying_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleActivityMyStudyingCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.include_actionbar;
      View includeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeActionbar == null) {
        break missingId;
      }

      id = R.id.rv_course;
      RecyclerView courseList = ViewBindings.findChildViewById(rootView, id);
      if (courseList == null) {
        break missingId;
      }

      id = R.id.xsr_layout;
      XSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new MatecircleActivityMyStudyingCourseBinding((ConstraintLayout) rootView,
          includeActionbar, courseList, swipeRefresh);
    }
    // Example: if rv_course is absent, id still holds R.id.rv_course here, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
