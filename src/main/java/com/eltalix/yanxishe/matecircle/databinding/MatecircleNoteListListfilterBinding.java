/*
 * Exposes a root View through the ViewBinding getRoot contract. It keeps no child view references,
 * and getRoot returns the rootView field as it stands.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecircleNoteListListfilterBinding implements ViewBinding {

  @NonNull
  private View rootView;

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
