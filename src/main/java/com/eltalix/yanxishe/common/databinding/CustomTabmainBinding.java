/*
 * Implements ViewBinding with a root typed only as View, so getRoot returns the stored rootView
 * without a narrower layout type.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomTabmainBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
