/*
 * Turns an inflated FrameLayout layout into a holder whose courseList field points at its
 * RecyclerView. Both inflate overloads create the views and then go through bind, which finds the
 * list by id and fails fast, naming the resource, when it is absent.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;

/**
 * Binds R.layout.matecircle_fragment_my_course_studying, a FrameLayout root holding the course list.
 */
public final class MatecircleFragmentMyCourseStudyingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView courseList;

  private MatecircleFragmentMyCourseStudyingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView courseList) {
    this.rootView = rootView;
    this.courseList = courseList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleFragmentMyCourseStudyingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleFragmentMyCourseStudyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the layout's
    // own root rather than parent. A non-null parent still supplies layout params, and addView
    // below does the attaching. Passing true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.matecircle_fragment_my_course_studying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleFragmentMyCourseStudyingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.course_list;
      RecyclerView courseList = ViewBindings.findChildViewById(rootView, id);
      if (courseList == null) {
        break missingId;
      }

      return new MatecircleFragmentMyCourseStudyingBinding((FrameLayout) rootView, courseList);
    }
    // Reached only through the break, when id still holds R.id.course_list; it is turned into its
    // full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
