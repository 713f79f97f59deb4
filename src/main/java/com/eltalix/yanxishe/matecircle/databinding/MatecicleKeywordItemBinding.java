/*
 * Implements ViewBinding by handing back a TextView kept in a private field as the binding's root
 * view.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecicleKeywordItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
