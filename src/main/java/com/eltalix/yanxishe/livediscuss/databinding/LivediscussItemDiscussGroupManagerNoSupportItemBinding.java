/*
 * Exposes a LinearLayout root through getRoot, which returns whatever rootView holds; no other
 * views or factory methods are provided.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LivediscussItemDiscussGroupManagerNoSupportItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
