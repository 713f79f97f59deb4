/*
 * Wraps a RelativeLayout root for ViewBinding; getRoot returns the rootView field, and no lookup
 * or inflate method is declared.
 */
package com.eltalix.yanxishe.person.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonActivityConfirmReferrerBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
