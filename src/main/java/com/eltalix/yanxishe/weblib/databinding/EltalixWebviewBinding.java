/*
 * Gives access to the FrameLayout root of a layout through the ViewBinding interface.
 */
package com.eltalix.yanxishe.weblib.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EltalixWebviewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
