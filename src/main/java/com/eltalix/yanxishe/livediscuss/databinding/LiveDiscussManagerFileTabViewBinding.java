/*
 * Implements ViewBinding with a TextView as the whole layout, returned from getRoot as held in the
 * private rootView field.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveDiscussManagerFileTabViewBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
