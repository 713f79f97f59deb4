/*
 * Exposes a RelativeLayout as the root view of a view binding; no child views are bound or
 * inflated here.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentLiveInfoBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
