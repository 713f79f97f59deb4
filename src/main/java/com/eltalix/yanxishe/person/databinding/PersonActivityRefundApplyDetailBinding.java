/*
 * Implements ViewBinding for a RelativeLayout root, and getRoot returns the instance's rootView
 * field as it stands, without lookup.
 */
package com.eltalix.yanxishe.person.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonActivityRefundApplyDetailBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
