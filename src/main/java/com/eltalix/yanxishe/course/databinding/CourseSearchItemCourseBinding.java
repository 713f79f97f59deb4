/*
 * Binds a course search result row: a ConstraintLayout holding a CourseView, a summary
 * ConstraintLayout, a content-type text and a CommonRichTextView for the matched content. bind
 * looks up the four views in order. The binding is built only when all of them are found. A
 * missing one throws NullPointerException naming its id.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.widget.CourseView;
import com.eltalix.yanxishe.widget.CommonRichTextView;

public final class CourseSearchItemCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CourseView courseView;

  @NonNull
  public final ConstraintLayout summaryContent;

  @NonNull
  public final TextView contentType;

  @NonNull
  public final CommonRichTextView matchContent;

  private CourseSearchItemCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CourseView courseView, @NonNull ConstraintLayout summaryContent,
      @NonNull TextView contentType, @NonNull CommonRichTextView matchContent) {
    this.rootView = rootView;
    this.courseView = courseView;
    this.summaryContent = summaryContent;
    this.contentType = contentType;
    this.matchContent = matchContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSearchItemCourseBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break carries the failing id out of the block to
    // the error path.
    missingId: {
      id = R.id.course_view;
      CourseView courseView = ViewBindings.findChildViewById(rootView, id);
      if (courseView == null) {
        break missingId;
      }

      id = R.id.rl_summary_content;
      ConstraintLayout summaryContent = ViewBindings.findChildViewById(rootView, id);
      if (summaryContent == null) {
        break missingId;
      }

      id = R.id.tv_content_type;
      TextView contentType = ViewBindings.findChildViewById(rootView, id);
      if (contentType == null) {
        break missingId;
      }

      id = R.id.tv_match_content;
      CommonRichTextView matchContent = ViewBindings.findChildViewById(rootView, id);
      if (matchContent == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type shows up as ClassCastException only after
      // all four views are found.
      return new CourseSearchItemCourseBinding((ConstraintLayout) rootView, courseView,
          summaryContent, contentType, matchContent);
    }
    // For instance, a layout without tv_match_content passes the first three checks and fails
    // here, with that id's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
