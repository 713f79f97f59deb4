/*
 * View binding for the biglive_trtcdiscuss_dialog_confirm_join_group_discuss layout. inflate turns
 * the layout resource into views and delegates to bind, which resolves two buttons and a tip text
 * by ID. It stores them with the ConstraintLayout root. The public final fields are non-null once
 * a binding exists.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the child with ID btn_01.
   */
  @NonNull
  public final Button firstButton;

  /**
   * Taken from the child with ID btn_02.
   */
  @NonNull
  public final Button secondButton;

  /**
   * Taken from the child with ID tv_live_tip.
   */
  @NonNull
  public final TextView liveTipView;

  private BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView liveTipView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.liveTipView = liveTipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching on its own; parent is used only for layout
    // params, and attaching follows below.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_confirm_join_group_discuss, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order btn_01, btn_02, tv_live_tip, and the first null breaks here with id
    // naming that view. A layout lacking both buttons therefore reports btn_01.
    missingId: {
      id = R.id.btn_01;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn_02;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.tv_live_tip;
      TextView liveTipView = ViewBindings.findChildViewById(rootView, id);
      if (liveTipView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding((ConstraintLayout) rootView,
          firstButton, secondButton, liveTipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
