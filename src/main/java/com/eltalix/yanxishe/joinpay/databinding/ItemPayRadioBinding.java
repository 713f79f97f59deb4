/*
 * A ViewBinding whose root is itself an IconRadioButton, returned by getRoot; the binding exposes
 * no other views.
 */
package com.eltalix.yanxishe.joinpay.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.widget.pay.IconRadioButton;

public final class ItemPayRadioBinding implements ViewBinding {
  @NonNull
  private IconRadioButton rootView;

  @Override
  @NonNull
  public IconRadioButton getRoot() {
    return rootView;
  }
}
