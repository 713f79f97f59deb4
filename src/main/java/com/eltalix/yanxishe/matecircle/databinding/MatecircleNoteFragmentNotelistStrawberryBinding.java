/*
 * Exposes only the FrameLayout root of the strawberry note list fragment layout, with no child
 * view fields or bind methods.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecircleNoteFragmentNotelistStrawberryBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
