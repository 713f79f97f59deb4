/*
 * Gives access to the View root of a layout through the ViewBinding interface.
 */
package com.eltalix.yanxishe.weblib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ModleHdwebviewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
