/*
 * Exposes only the root View of the note edit button layout, with no child view fields or factory
 * methods.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecircleNoteEditButtonBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
