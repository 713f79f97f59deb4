/*
 * Implements ViewBinding whose root is a P2PLiveItemCardView; getRoot returns the stored rootView
 * field with that exact type, so callers need no cast from View.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.p2plive.widget.P2PLiveItemCardView;

public final class SquareItemLiveTypeBinding implements ViewBinding {
  @NonNull
  private P2PLiveItemCardView rootView;

  @Override
  @NonNull
  public P2PLiveItemCardView getRoot() {
    return rootView;
  }
}
