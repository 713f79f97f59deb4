package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.obvoTro.view.HDObvoTroLiveItemView;

/**
 * Binding whose root is itself an HDObvoTroLiveItemView, returned by getRoot.
 */
public final class ItemObvoTroLiveItemBinding implements ViewBinding {
  @NonNull
  private HDObvoTroLiveItemView rootView;

  @Override
  @NonNull
  public HDObvoTroLiveItemView getRoot() {
    return this.rootView;
  }
}
