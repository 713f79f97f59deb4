/*
 * Exposes a SwipBackHalfLayout as the root view of a view binding; no child views are bound or
 * inflated here.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.widget.SwipBackHalfLayout;

public final class FragmentHalfScreenTabsBinding implements ViewBinding {

  @NonNull
  private SwipBackHalfLayout rootView;

  @Override
  @NonNull
  public SwipBackHalfLayout getRoot() {
    return rootView;
  }

}
