/*
 * Implements ViewBinding with a FrameLayout root; getRoot returns the stored rootView field with
 * that concrete type rather than View.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoPlayLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
