/*
 * Exposes a layout's root view through the ViewBinding contract; getRoot hands back the stored
 * HDCustomerDrawerLayout field unchanged.
 */
package com.eltalix.yanxishe.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.widget.HDCustomerDrawerLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private HDCustomerDrawerLayout rootView;

  @Override
  @NonNull
  public HDCustomerDrawerLayout getRoot() {
    return rootView;
  }
}
