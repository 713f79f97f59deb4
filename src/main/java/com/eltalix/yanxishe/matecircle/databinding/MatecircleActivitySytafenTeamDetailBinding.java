/*
 * Implements ViewBinding by returning a FrameLayout held in a private field as the binding's root
 * view.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecircleActivitySytafenTeamDetailBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
