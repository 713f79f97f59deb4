/*
 * Exposes a LinearLayout as the root of a view binding, returned by getRoot() with its narrowed
 * LinearLayout type.
 */
package com.eltalix.yanxishe.ugclive.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UgcliveP2pliveMenuMoreAnchorBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
