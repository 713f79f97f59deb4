/*
 * Holds a LinearLayout root for its layout and returns it from getRoot under the ViewBinding
 * contract.
 */
package com.eltalix.yanxishe.login.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAuthcodePannalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
