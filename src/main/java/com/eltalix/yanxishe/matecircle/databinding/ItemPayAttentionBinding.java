/*
 * Keeps the root LinearLayout of a layout and returns it through getRoot, the single method
 * ViewBinding declares.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPayAttentionBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
