/*
 * Implements the ViewBinding contract with a RelativeLayout root, and getRoot returns the value
 * held in the private rootView field.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscoveryItemBottomBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
