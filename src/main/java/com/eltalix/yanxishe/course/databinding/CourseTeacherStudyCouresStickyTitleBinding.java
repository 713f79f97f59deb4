/*
 * Binds a RelativeLayout-rooted sticky title that holds a header TextView and a WebImageView. Two
 * inflate overloads funnel into bind, the shorter one inflating without a parent. bind checks that
 * both children exist before building the binding.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;

public final class CourseTeacherStudyCouresStickyTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView seriesListHead;

  @NonNull
  public final WebImageView timeImage;

  private CourseTeacherStudyCouresStickyTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView seriesListHead, @NonNull WebImageView timeImage) {
    this.rootView = rootView;
    this.seriesListHead = seriesListHead;
    this.timeImage = timeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseTeacherStudyCouresStickyTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams, so a caller that will
    // add the view to a container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseTeacherStudyCouresStickyTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching through the inflater keeps the return value
    // the layout root, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.course_teacher_study_coures_sticky_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseTeacherStudyCouresStickyTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_series_list_head;
      TextView seriesListHead = ViewBindings.findChildViewById(rootView, id);
      if (seriesListHead == null) {
        break missingId;
      }

      id = R.id.webimg_time;
      // Reaching this lookup means tv_series_list_head was found; if webimg_time is absent, id
      // still holds R.id.webimg_time and the error names it.
      WebImageView timeImage = ViewBindings.findChildViewById(rootView, id);
      if (timeImage == null) {
        break missingId;
      }

      return new CourseTeacherStudyCouresStickyTitleBinding((RelativeLayout) rootView,
          seriesListHead, timeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
