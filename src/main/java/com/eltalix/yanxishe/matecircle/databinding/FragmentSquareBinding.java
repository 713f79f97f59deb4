/*
 * Returns its RelativeLayout rootView from getRoot; this ViewBinding holds no references to child
 * views.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentSquareBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
