/*
 * Implements ViewBinding over a LinearLayout root; getRoot returns the stored rootView field,
 * typed as LinearLayout rather than the interface's View.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PracticeWidgetEditBarViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
