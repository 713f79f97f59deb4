/*
 * Exposes a FrameLayout root through getRoot, which returns whatever rootView holds; no child
 * views and no inflate or bind methods are provided.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TrtcLiveAnchorVideoviewContainerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
