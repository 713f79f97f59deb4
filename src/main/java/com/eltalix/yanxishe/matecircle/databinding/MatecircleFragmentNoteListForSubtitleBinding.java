package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.widget.SwipBackHalfLayout;

/**
 * Exposes only the layout root as a SwipBackHalfLayout; no children are bound.
 */
public final class MatecircleFragmentNoteListForSubtitleBinding implements ViewBinding {
  @NonNull
  private SwipBackHalfLayout rootView;

  @Override
  @NonNull
  public SwipBackHalfLayout getRoot() {
    return rootView;
  }
}
