/*
 * Implements ViewBinding for a layout whose root is itself a ColearingRecommentTeamView, so
 * getRoot returns that custom view type directly, with no cast.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.sytafen.widget.ColearingRecommentTeamView;

public final class MatecircleSytafenRecommentTeamItemViewBinding implements ViewBinding {
  @NonNull
  private ColearingRecommentTeamView rootView;

  @Override
  @NonNull
  public ColearingRecommentTeamView getRoot() {
    return rootView;
  }
}
