/*
 * Exposes a LinearLayout as the root of this class item's binding, and getRoot returns the stored
 * rootView field.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemZalverelClassBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
