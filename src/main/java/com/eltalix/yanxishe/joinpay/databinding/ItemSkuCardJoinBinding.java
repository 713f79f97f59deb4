/*
 * A ViewBinding holding only a RelativeLayout root, which getRoot returns; it declares no child
 * view fields.
 */
package com.eltalix.yanxishe.joinpay.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSkuCardJoinBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
