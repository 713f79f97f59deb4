/*
 * A ViewBinding holding only a LinearLayout root, returned by getRoot, with no child view fields.
 */
package com.eltalix.yanxishe.joinpay.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BtnIconRadioBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
