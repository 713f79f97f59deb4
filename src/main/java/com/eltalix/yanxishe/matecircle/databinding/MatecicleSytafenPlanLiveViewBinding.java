/*
 * Implements ViewBinding with a plain View as its root, which getRoot returns from a private
 * field.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecicleSytafenPlanLiveViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
