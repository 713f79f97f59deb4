/*
 * Implements ViewBinding for a screen whose root is a ConstraintLayout, and getRoot hands back
 * whatever the rootLayout field currently holds.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RallalorActivityPlanCourseSearchBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout ;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout ;
  }


}
