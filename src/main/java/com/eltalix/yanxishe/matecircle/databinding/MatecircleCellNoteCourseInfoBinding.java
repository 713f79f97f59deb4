/*
 * Binds a FrameLayout root to its single required NoteCourseView child. Only bind is offered, so
 * the view must already be inflated elsewhere.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.note.wegiht.NoteCourseView;

public final class MatecircleCellNoteCourseInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NoteCourseView courseInfo;

  private MatecircleCellNoteCourseInfoBinding(@NonNull FrameLayout rootView,
      @NonNull NoteCourseView courseInfo) {
    this.rootView = rootView;
    this.courseInfo = courseInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout. The cast runs only after the child is found, so a missing
   * note_course is reported first, and a wrong root type then throws ClassCastException.
   */
  @NonNull
  public static MatecircleCellNoteCourseInfoBinding bind(@NonNull View rootView) {
    // The child view is required; if missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.note_course;
      NoteCourseView courseInfo = ViewBindings.findChildViewById(rootView, id);
      if (courseInfo == null) {
        break missingId;
      }

      return new MatecircleCellNoteCourseInfoBinding((FrameLayout) rootView, courseInfo);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
