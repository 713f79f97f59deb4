/*
 * The static bind method looks up left_course_appraise first and right_course_appraise second, and
 * the binding it returns gives back, through getRoot, the same view it was given, cast to
 * ConstraintLayout.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.rallalor.widget.RallaLorGridView;

/**
 * Binds two required RallaLorGridView children of a ConstraintLayout root. Instances are
 * built only through bind.
 */
public final class DiscoveryItemRallaLorGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RallaLorGridView leftRallaLor;

  @NonNull
  public final RallaLorGridView rightRallaLor;

  private DiscoveryItemRallaLorGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull RallaLorGridView leftRallaLor,
      @NonNull RallaLorGridView rightRallaLor) {
    this.rootView = rootView;
    this.leftRallaLor = leftRallaLor;
    this.rightRallaLor = rightRallaLor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryItemRallaLorGridBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id left at the ID that failed, so both children
    // must be present for bind to return.
    missingId: {
      id = R.id.left_course_appraise;
      RallaLorGridView leftRallaLor =
          (RallaLorGridView) ViewBindings.findChildViewById(rootView, id);
      if (leftRallaLor == null) {
        break missingId;
      }

      id = R.id.right_course_appraise;
      RallaLorGridView rightRallaLor =
          (RallaLorGridView) ViewBindings.findChildViewById(rootView, id);
      if (rightRallaLor == null) {
        break missingId;
      }

      return new DiscoveryItemRallaLorGridBinding((ConstraintLayout) rootView,
          leftRallaLor, rightRallaLor);
    }
    // For example, if the left view is found but the right is missing, id is
    // R.id.right_course_appraise and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
