/*
 * Binds the confirm-referrer fragment layout, a ConstraintLayout with two buttons and an included
 * sub-layout. inflate builds the tree from R.layout.person_fragment_confirm_referrer and hands it
 * to bind. bind finds each child by id, wraps the included layout in its own binding, and then
 * calls the private constructor. Any missing child ends bind with a NullPointerException naming
 * that id.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;

public final class PersonFragmentConfirmReferrerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button commendButton;

  @NonNull
  public final Button joinButton;

  /**
   * The included layout as its own binding, so its inner views are reached through this field
   * rather than as plain Views.
   */
  @NonNull
  public final PersonItemConfirmRecommendBinding confirmWealLayout;

  /**
   * Private, so instances come only from bind, once all three children are resolved.
   */
  private PersonFragmentConfirmReferrerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button commendButton, @NonNull Button joinButton,
      @NonNull PersonItemConfirmRecommendBinding confirmWealLayout) {
    this.rootView = rootView;
    this.commendButton = commendButton;
    this.joinButton = joinButton;
    this.confirmWealLayout = confirmWealLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonFragmentConfirmReferrerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that parent only supplies layout parameters; attaching is
    // manual below. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.person_fragment_confirm_referrer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonFragmentConfirmReferrerBinding bind(@NonNull View rootView) {
    // Leaving the block early means a required view was not found; id holds its resource id.
    int id;
    missingId: {
      // Lookups run in field order, and only the first missing id is reported.
      id = R.id.btn_commend;
      Button commendButton = ViewBindings.findChildViewById(rootView, id);
      if (commendButton == null) {
        break missingId;
      }

      id = R.id.btn_join;
      Button joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.layout_confirm_weal;
      // The include is fetched as a plain View, because its binding is built from it on the next
      // step.
      View confirmWealLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmWealLayout == null) {
        break missingId;
      }
      // This runs only after the include has been found, and before the constructor, so the nested
      // binding exists before this one does.
      PersonItemConfirmRecommendBinding binding_confirmWealLayout = PersonItemConfirmRecommendBinding.bind(confirmWealLayout);

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new PersonFragmentConfirmReferrerBinding((ConstraintLayout) rootView, commendButton,
          joinButton, binding_confirmWealLayout);
    }
    // Example: if btn_join is absent, id holds R.id.btn_join, and its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
