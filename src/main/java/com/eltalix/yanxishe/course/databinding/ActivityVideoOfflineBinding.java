/*
 * Returns its ScreenRelativeLayout field from getRoot, so callers of the ViewBinding interface
 * receive that replay screen widget layout as root.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;

public final class ActivityVideoOfflineBinding implements ViewBinding {
  @NonNull
  private ScreenRelativeLayout rootView;

  @Override
  @NonNull
  public ScreenRelativeLayout getRoot() {
    return rootView;
  }

}
