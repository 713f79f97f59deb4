/*
 * Exposes the ConstraintLayout root of this replay live discuss tip binding through the
 * ViewBinding getRoot method.
 */
package com.eltalix.yanxishe.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WidgetReplayLiveDiscussTipViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
