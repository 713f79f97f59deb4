/*
 * Implements ViewBinding by returning, from getRoot, the LinearLayout kept in rootLayout, the only
 * field the class holds.
 */
package com.eltalix.yanxishe.person.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonLayoutTuikuanEntranceBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

}
