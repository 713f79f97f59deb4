/*
 * View binding for the error dialog layout. inflate loads the layout resource and delegates to
 * bind, which resolves a finish button, a tip text and a title text by ID. It keeps them with the
 * ConstraintLayout root. If any of the three is missing from the layout, bind throws instead of
 * returning.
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

public final class BigliveTrtcdiscussDialogErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the child with ID btn_finish.
   */
  @NonNull
  public final Button finishButton;

  /**
   * Taken from the child with ID tv_tip.
   */
  @NonNull
  public final TextView tipView;

  @NonNull
  public final TextView titleView;

  private BigliveTrtcdiscussDialogErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button finishButton, @NonNull TextView tipView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.tipView = tipView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; attachToParent is honoured by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_error, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks run in the order btn_finish, tv_tip, tv_title. A missing tv_tip breaks with id equal
    // to R.id.tv_tip, and tv_title is then never looked up.
    missingId: {
      id = R.id.btn_finish;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed, or ClassCastException is
      // thrown.
      return new BigliveTrtcdiscussDialogErrorBinding((ConstraintLayout) rootView, finishButton,
          tipView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
