/*
 * Implements ViewBinding for a LinearLayout-rooted layout, and getRoot simply returns the private
 * rootView field as it stands.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityReplayEvaluateBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
