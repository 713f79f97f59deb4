/*
 * Implements ViewBinding for a layout whose root is itself a RecyclerView; getRoot returns it
 * typed as RecyclerView, ready for adapter setup.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class MatecircleItemStudyTeamListScreenContentBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
