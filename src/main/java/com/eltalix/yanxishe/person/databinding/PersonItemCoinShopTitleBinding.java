/*
 * Implements ViewBinding by returning, from getRoot, the RelativeLayout kept in rootLayout, the
 * only field the class holds.
 */
package com.eltalix.yanxishe.person.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonItemCoinShopTitleBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

}
