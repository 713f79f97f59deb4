/*
 * View binding for the biglive_trtcdiscuss_dialog_finish_conn_mick_confirm layout. inflate creates
 * its views and calls bind, which resolves cancel and finish buttons and a title text by ID. It
 * wraps them with the ConstraintLayout root. Fields are final and set once in the private
 * constructor.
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

public final class BigliveTrtcdiscussDialogFinishConnMickConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the child with ID btn_cancle.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * Taken from the child with ID btn_finish.
   */
  @NonNull
  public final Button finishButton;

  @NonNull
  public final TextView titleView;

  private BigliveTrtcdiscussDialogFinishConnMickConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Button finishButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.finishButton = finishButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDialogFinishConnMickConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching on its own, while parent is still used for layout
    // params.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_finish_conn_mick_confirm, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogFinishConnMickConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups go btn_cancle, btn_finish, tv_title. Any null breaks out with id left on that view,
    // which the message after the block names.
    missingId: {
      id = R.id.btn_cancle;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new BigliveTrtcdiscussDialogFinishConnMickConfirmBinding((ConstraintLayout) rootView,
          cancelButton, finishButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
