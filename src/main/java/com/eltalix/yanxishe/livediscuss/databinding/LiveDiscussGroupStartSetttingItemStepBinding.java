package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

/**
 * Binds the stepper row under a ConstraintLayout root. The plus and minus icons, the step label,
 * the tip icon and the value text are all required.
 */
public final class LiveDiscussGroupStartSetttingItemStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final ImageView sub;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final ImageView stepTip;

  @NonNull
  public final TextView value;

  private LiveDiscussGroupStartSetttingItemStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView plus, @NonNull ImageView sub, @NonNull TextView stepText,
      @NonNull ImageView stepTip, @NonNull TextView value) {
    this.rootView = rootView;
    this.plus = plus;
    this.sub = sub;
    this.stepText = stepText;
    this.stepTip = stepTip;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id always holds the lookup in progress. On a break, the exception names the first absent view
   * in the order below.
   */
  @NonNull
  public static LiveDiscussGroupStartSetttingItemStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_plu;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      // This view is typed ImageView despite the tv_ prefix. The layout must place an ImageView
      // here, or this assignment throws ClassCastException.
      id = R.id.tv_step_tip;
      ImageView stepTip = ViewBindings.findChildViewById(rootView, id);
      if (stepTip == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails this cast.
      return new LiveDiscussGroupStartSetttingItemStepBinding((ConstraintLayout) rootView, plus,
          sub, stepText, stepTip, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
