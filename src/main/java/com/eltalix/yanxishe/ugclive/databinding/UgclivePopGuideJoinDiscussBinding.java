/*
 * Exposes a RelativeLayout as the root of a view binding, returned by getRoot() with its narrowed
 * RelativeLayout type.
 */
package com.eltalix.yanxishe.ugclive.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UgclivePopGuideJoinDiscussBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
