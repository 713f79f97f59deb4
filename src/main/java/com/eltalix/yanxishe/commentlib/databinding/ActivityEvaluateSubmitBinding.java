/*
 * Implements the ViewBinding contract with a LinearLayout root, and getRoot returns the value
 * currently stored in rootView.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEvaluateSubmitBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
