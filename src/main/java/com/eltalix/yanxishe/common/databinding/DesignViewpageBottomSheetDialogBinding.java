/*
 * Implements the ViewBinding contract for a FrameLayout root, and getRoot hands back whatever the
 * private rootView field holds.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DesignViewpageBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
