/*
 * Typed holder for a LinearLayout with three ImageViews: inflate builds
 * R.layout.person_activity_degree_card. bind looks up iv_degree, iv_degree_circle and
 * iv_degree_friend in that order, then returns a holder or throws with the first missing id.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;

public final class PersonActivityDegreeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView degreeIcon;

  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final ImageView friendIcon;

  /**
   * Private; bind is the sole caller, after all three lookups are non-null.
   */
  private PersonActivityDegreeCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView degreeIcon, @NonNull ImageView circleIcon, @NonNull ImageView friendIcon) {
    this.rootView = rootView;
    this.degreeIcon = degreeIcon;
    this.circleIcon = circleIcon;
    this.friendIcon = friendIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityDegreeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityDegreeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so inflate returns this layout's root; with
    // attachToParent true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.person_activity_degree_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityDegreeCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_degree;
      // Each ImageView is typed by assignment, so a view of another class under one of these ids
      // throws ClassCastException here rather than the missing-view error.
      ImageView degreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (degreeIcon == null) {
        break missingId;
      }

      id = R.id.iv_degree_circle;
      ImageView circleIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleIcon == null) {
        break missingId;
      }

      id = R.id.iv_degree_friend;
      ImageView friendIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendIcon == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new PersonActivityDegreeCardBinding((LinearLayout) rootView, degreeIcon, circleIcon,
          friendIcon);
    }
    // A layout without iv_degree_friend, for example, produces a message whose resource name ends
    // in id/iv_degree_friend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
