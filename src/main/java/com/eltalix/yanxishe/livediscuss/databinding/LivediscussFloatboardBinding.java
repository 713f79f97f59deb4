/*
 * Implements ViewBinding with a plain View as root, returned from getRoot as held in the private
 * rootView field.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LivediscussFloatboardBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
