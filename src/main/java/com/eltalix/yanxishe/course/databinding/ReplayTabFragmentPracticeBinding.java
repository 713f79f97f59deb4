/*
 * Implements ViewBinding whose root is the project's NestedScrollingLinearLayout, declared with
 * that exact type so callers of getRoot() receive it without casting.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout;

public final class ReplayTabFragmentPracticeBinding implements ViewBinding {
  @NonNull
  private NestedScrollingLinearLayout rootView;

  @Override
  @NonNull
  public NestedScrollingLinearLayout getRoot() {
    return rootView;
  }

}
