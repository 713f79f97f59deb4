/*
 * Exposes a RelativeLayout as this binding's root view; getRoot simply returns the stored rootView
 * field unchanged.
 */
package com.eltalix.yanxishe.web.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebFragmentDynamicBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
