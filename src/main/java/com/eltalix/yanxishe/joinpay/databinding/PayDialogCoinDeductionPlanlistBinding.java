/*
 * Binds a ConstraintLayout-rooted layout from an existing view tree. bind finds a RecyclerView,
 * two text views and a split View by id and passes them with the root to the private constructor.
 * Only bind is offered here, so the caller must inflate the layout first and hand over its root.
 */
package com.eltalix.yanxishe.joinpay.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.joinpay.R;

public final class PayDialogCoinDeductionPlanlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deductionList;

  @NonNull
  public final TextView dialogTitleText;

  @NonNull
  public final AppCompatTextView userYanzhiText;

  @NonNull
  public final View splitLine;

  /**
   * Reached only from bind, so each field is a view that was found and is non-null.
   */
  private PayDialogCoinDeductionPlanlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deductionList, @NonNull TextView dialogTitleText,
      @NonNull AppCompatTextView userYanzhiText, @NonNull View splitLine) {
    this.rootView = rootView;
    this.deductionList = deductionList;
    this.dialogTitleText = dialogTitleText;
    this.userYanzhiText = userYanzhiText;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayDialogCoinDeductionPlanlistBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // recycler_yanzhi_deduction is checked first, so if it and later views are all absent, the
      // message names it.
      id = R.id.recycler_yanzhi_deduction;
      RecyclerView deductionList = ViewBindings.findChildViewById(rootView, id);
      if (deductionList == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.tv_user_yanzhi;
      AppCompatTextView userYanzhiText = ViewBindings.findChildViewById(rootView, id);
      if (userYanzhiText == null) {
        break missingId;
      }

      id = R.id.view_split;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the passed view is not a ConstraintLayout.
      return new PayDialogCoinDeductionPlanlistBinding((ConstraintLayout) rootView, deductionList,
          dialogTitleText, userYanzhiText, splitLine);
    }
    // On this path id holds the failed id. For example, with only view_split absent, id is the
    // view_split id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
