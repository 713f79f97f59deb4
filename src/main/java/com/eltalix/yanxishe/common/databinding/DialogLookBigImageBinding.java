/*
 * Implements ViewBinding with a LinearLayout root, and getRoot returns the value stored in the
 * private rootView field.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLookBigImageBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
