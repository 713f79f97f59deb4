/*
 * View binding whose root view, a ScreenRelativeLayout, is returned by getRoot as the ViewBinding
 * interface requires; it binds no child views.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;

public final class ActivityTxLiveSimpleBinding implements ViewBinding {
  @NonNull
  private ScreenRelativeLayout rootView;

  @Override
  @NonNull
  public ScreenRelativeLayout getRoot() {
    return rootView;
  }
}
