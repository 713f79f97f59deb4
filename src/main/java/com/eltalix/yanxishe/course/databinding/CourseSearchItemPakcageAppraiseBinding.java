/*
 * Wraps an already-inflated view tree whose root is a ConstraintLayout and holds typed references
 * to five of its descendants. The only entry point is bind, which looks up each child by resource
 * ID in a fixed order and passes them all to the private constructor. Every public field is
 * therefore set once and never changes.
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

public final class CourseSearchItemPakcageAppraiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoursePackageRecyclerView coursePackageView;

  @NonNull
  public final ConstraintLayout rlTitle;

  @NonNull
  public final CommonRichTextView tvContent;

  @NonNull
  public final TextView tvContentType;

  @NonNull
  public final CommonRichTextView tvTitle;

  private CourseSearchItemPakcageAppraiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoursePackageRecyclerView coursePackageView, @NonNull ConstraintLayout rlTitle,
      @NonNull CommonRichTextView tvContent, @NonNull TextView tvContentType,
      @NonNull CommonRichTextView tvTitle) {
    this.rootView = rootView;
    this.coursePackageView = coursePackageView;
    this.rlTitle = rlTitle;
    this.tvContent = tvContent;
    this.tvContentType = tvContentType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSearchItemPakcageAppraiseBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so after a break it names the view that
    // was absent.
    int id;
    // Each failed lookup breaks out of this labelled block, so reaching the return inside it means
    // all five views were found.
    missingId: {
      id = R.id.course_package_view;
      CoursePackageRecyclerView coursePackageView = ViewBindings.findChildViewById(rootView, id);
      // For a layout that lacks tv_content, the first two lookups succeed, id is left at
      // R.id.tv_content by the third, and the exception message ends with that view's resource
      // name.
      if (coursePackageView == null) {
        break missingId;
      }

      id = R.id.rl_title;
      ConstraintLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CommonRichTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_type;
      TextView tvContentType = ViewBindings.findChildViewById(rootView, id);
      if (tvContentType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CommonRichTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new CourseSearchItemPakcageAppraiseBinding((ConstraintLayout) rootView,
          coursePackageView, rlTitle, tvContent, tvContentType, tvTitle);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
