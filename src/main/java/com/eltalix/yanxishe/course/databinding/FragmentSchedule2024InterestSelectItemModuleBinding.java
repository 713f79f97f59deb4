/*
 * Binds an item layout with a ConstraintLayout root, an ImageView at iv_check_icon and a TextView
 * at tv_name. There is no inflate method, so callers inflate the item view themselves and pass its
 * root to bind, which fails fast if either child is missing.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class FragmentSchedule2024InterestSelectItemModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView nameText;

  private FragmentSchedule2024InterestSelectItemModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIcon, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Both children are required: if iv_check_icon is found but tv_name is not, id holds
   * R.id.tv_name at the break and the exception names that resource. The root cast expects a
   * ConstraintLayout.
   */
  @NonNull
  public static FragmentSchedule2024InterestSelectItemModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new FragmentSchedule2024InterestSelectItemModuleBinding((ConstraintLayout) rootView,
          checkIcon, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
