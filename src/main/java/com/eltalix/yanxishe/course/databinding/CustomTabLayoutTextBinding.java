/*
 * Implements ViewBinding where the root field is a single TextView, returned unchanged by getRoot,
 * its only method.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomTabLayoutTextBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
