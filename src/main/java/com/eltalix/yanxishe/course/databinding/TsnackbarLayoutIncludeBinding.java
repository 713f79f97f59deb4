/*
 * Implements ViewBinding with a plain View root, which getRoot() returns from the rootView field.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TsnackbarLayoutIncludeBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
