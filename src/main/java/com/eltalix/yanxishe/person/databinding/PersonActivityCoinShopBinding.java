/*
 * Wraps a LinearLayout root for ViewBinding; getRoot returns the rootView field, and no lookup or
 * inflate method is declared.
 */
package com.eltalix.yanxishe.person.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonActivityCoinShopBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
