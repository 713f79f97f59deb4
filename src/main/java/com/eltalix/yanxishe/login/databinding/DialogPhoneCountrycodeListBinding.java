/*
 * View binding for a dialog layout whose root is a RelativeLayout; getRoot returns the stored
 * rootView field.
 */
package com.eltalix.yanxishe.login.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPhoneCountrycodeListBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
