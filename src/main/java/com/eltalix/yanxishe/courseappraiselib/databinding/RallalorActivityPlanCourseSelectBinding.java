/*
 * Implements ViewBinding with a ConstraintLayout root and no child views; getRoot returns the
 * rootLayout field exactly as it stands.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RallalorActivityPlanCourseSelectBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout ;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout ;
  }


}
