/*
 * Implements ViewBinding whose whole layout is a single TextView root, which getRoot() returns
 * from the rootView field.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabEnrollBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
