/*
 * Exposes a plain View as the root of a view binding, returned unchanged by getRoot().
 */
package com.eltalix.yanxishe.ugclive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UgcliveListfilterBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
