/*
 * Exposes its root through getRoot, typed as ScreenRelativeLayout so callers get that class
 * without a cast from View; no child views are bound here.
 */
package com.eltalix.yanxishe.company.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;

public final class ActivityCompanyVideoReplayBinding implements ViewBinding {
  @NonNull
  private ScreenRelativeLayout rootView;

  @Override
  @NonNull
  public ScreenRelativeLayout getRoot() {
    return rootView;
  }
}
