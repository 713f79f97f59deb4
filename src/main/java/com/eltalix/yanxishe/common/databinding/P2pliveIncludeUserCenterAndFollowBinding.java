/*
 * Implements ViewBinding with getRoot returning a LinearLayout field; no child view fields or
 * factory methods are declared here.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class P2pliveIncludeUserCenterAndFollowBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
