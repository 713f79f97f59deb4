package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes this layout's root through getRoot, typed as a FrameLayout.
 */
public final class MatecircleStudyingStudyCardCheckMoreBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
