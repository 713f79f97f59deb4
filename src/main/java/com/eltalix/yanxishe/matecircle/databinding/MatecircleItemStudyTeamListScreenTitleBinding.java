/*
 * Exposes a layout consisting of one TextView through ViewBinding, with getRoot returning the
 * stored root as TextView.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecircleItemStudyTeamListScreenTitleBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
