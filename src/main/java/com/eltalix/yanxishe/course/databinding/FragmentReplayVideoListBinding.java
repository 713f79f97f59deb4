/*
 * Implements ViewBinding with a SwipBackHalfLayout root, which getRoot returns from the rootView
 * field; no child views are bound here.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.widget.SwipBackHalfLayout;

public final class FragmentReplayVideoListBinding implements ViewBinding {
  @NonNull
  private SwipBackHalfLayout rootView;

  @Override
  @NonNull
  public SwipBackHalfLayout getRoot() {
    return rootView;
  }
}
