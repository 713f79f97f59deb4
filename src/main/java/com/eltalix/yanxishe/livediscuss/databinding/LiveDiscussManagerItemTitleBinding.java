/*
 * Implements ViewBinding by returning from getRoot the LinearLayout held in the private rootView
 * field, with no child-view lookup.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveDiscussManagerItemTitleBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
