/*
 * Binds a course package search result: a ConstraintLayout holding a CoursePackageRecyclerView, a
 * title ConstraintLayout, content-type and series-info texts, and a CommonRichTextView title. bind
 * resolves the five views in a set order and returns a binding only when all are present. At the
 * first missing view it stops and throws NullPointerException naming that id. The constructor is
 * private, so bind is the only way to get an instance.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.search.widget.CoursePackageRecyclerView;
import com.eltalix.yanxishe.widget.CommonRichTextView;

public final class CourseSearchItemPackageCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoursePackageRecyclerView coursePackageView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView contentType;

  @NonNull
  public final TextView seriesInfo;

  @NonNull
  public final CommonRichTextView title;

  private CourseSearchItemPackageCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoursePackageRecyclerView coursePackageView, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView contentType, @NonNull TextView seriesInfo,
      @NonNull CommonRichTextView title) {
    this.rootView = rootView;
    this.coursePackageView = coursePackageView;
    this.titleLayout = titleLayout;
    this.contentType = contentType;
    this.seriesInfo = seriesInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSearchItemPackageCourseBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps past the return to the error path, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.course_package_view;
      CoursePackageRecyclerView coursePackageView = ViewBindings.findChildViewById(rootView, id);
      if (coursePackageView == null) {
        break missingId;
      }

      id = R.id.rl_title;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_content_type;
      TextView contentType = ViewBindings.findChildViewById(rootView, id);
      if (contentType == null) {
        break missingId;
      }

      id = R.id.tv_series_info;
      TextView seriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // Assigning the generic lookup result to CommonRichTextView casts it. A view of another type
      // under tv_title therefore throws ClassCastException instead of breaking out.
      CommonRichTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CourseSearchItemPackageCourseBinding((ConstraintLayout) rootView,
          coursePackageView, titleLayout, contentType, seriesInfo, title);
    }
    // For example, if tv_series_info is missing, the first three lookups succeed and the message
    // names tv_series_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
