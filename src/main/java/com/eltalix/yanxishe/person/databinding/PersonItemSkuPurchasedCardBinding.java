/*
 * Implements ViewBinding by returning, from getRoot, the ConstraintLayout kept in rootLayout, the
 * single field the class holds.
 */
package com.eltalix.yanxishe.person.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PersonItemSkuPurchasedCardBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

}
