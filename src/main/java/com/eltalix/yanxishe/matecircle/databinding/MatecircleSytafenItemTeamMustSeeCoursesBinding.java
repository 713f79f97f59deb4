/*
 * Holds typed references to a ConstraintLayout card with two ColearingPlanCourseView children and
 * four text views. bind is the only static method; it takes an already inflated root and looks up
 * all six children by id in a fixed order. It then either returns the filled holder or throws a
 * NullPointerException naming the first missing id.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.sytafen.widget.ColearingPlanCourseView;

public final class MatecircleSytafenItemTeamMustSeeCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColearingPlanCourseView course1;

  @NonNull
  public final ColearingPlanCourseView course2;

  @NonNull
  public final TextView hopeMsg;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView studyProgress;

  @NonNull
  public final TextView weekStudy;

  private MatecircleSytafenItemTeamMustSeeCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColearingPlanCourseView course1, @NonNull ColearingPlanCourseView course2,
      @NonNull TextView hopeMsg, @NonNull TextView more, @NonNull TextView studyProgress,
      @NonNull TextView weekStudy) {
    this.rootView = rootView;
    this.course1 = course1;
    this.course2 = course2;
    this.hopeMsg = hopeMsg;
    this.more = more;
    this.studyProgress = studyProgress;
    this.weekStudy = weekStudy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleSytafenItemTeamMustSeeCoursesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Ids are checked from layout_course1 through tv_week_study, and any null jumps straight past
    // the constructor. Example: if both tv_more and tv_week_study are missing, the search stops at
    // tv_more, so id is R.id.tv_more, and the second absence surfaces only once that view exists.
    missingId: {
      id = R.id.layout_course1;
      ColearingPlanCourseView course1 = ViewBindings.findChildViewById(rootView, id);
      if (course1 == null) {
        break missingId;
      }

      id = R.id.layout_course2;
      ColearingPlanCourseView course2 = ViewBindings.findChildViewById(rootView, id);
      if (course2 == null) {
        break missingId;
      }

      id = R.id.tv_hope_msg;
      TextView hopeMsg = ViewBindings.findChildViewById(rootView, id);
      if (hopeMsg == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_study_progress;
      TextView studyProgress = ViewBindings.findChildViewById(rootView, id);
      if (studyProgress == null) {
        break missingId;
      }

      id = R.id.tv_week_study;
      TextView weekStudy = ViewBindings.findChildViewById(rootView, id);
      if (weekStudy == null) {
        break missingId;
      }

      // Reaching this line means all six lookups returned non-null, matching the @NonNull fields.
      // The root cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new MatecircleSytafenItemTeamMustSeeCoursesBinding((ConstraintLayout) rootView,
          course1, course2, hopeMsg, more, studyProgress, weekStudy);
    }
    // Only break paths get here, with id left at the failed lookup, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
