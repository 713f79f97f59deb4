/*
 * Holds a FrameLayout as a ViewBinding root with no child views bound; getRoot returns the stored
 * layout.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscussRoomV2ViewpagerItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
