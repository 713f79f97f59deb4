/*
 * Binds the layout matecircle_study_item_couser, whose ConstraintLayout root holds a cover image,
 * three text views, an ImageView and two plain Views. inflate with one argument delegates with no
 * parent. The full inflate inflates the tree, optionally attaches it, and passes it to bind. bind
 * finds the seven children by id in field order and builds the binding only when each one is
 * present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleStudyItemCouserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final ImageView ivFinished;

  @NonNull
  public final TextView tvExercise;

  /**
   * Typed as plain View, so any view class placed under item_divider satisfies the binding.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final View pkgBottomView;

  private MatecircleStudyItemCouserBinding(@NonNull ConstraintLayout rootView, @NonNull RoundWebImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvTeacher, @NonNull ImageView ivFinished, @NonNull TextView tvExercise, @NonNull View itemDivider, @NonNull View pkgBottomView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvTeacher = tvTeacher;
    this.ivFinished = ivFinished;
    this.tvExercise = tvExercise;
    this.itemDivider = itemDivider;
    this.pkgBottomView = pkgBottomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleStudyItemCouserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleStudyItemCouserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. The addView below does that when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.matecircle_study_item_couser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleStudyItemCouserBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so after a break id names the view that was not
    // found.
    missingId: {
      id = R.id.iv_cover;
      RoundWebImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_teacher;
      TextView tvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.iv_finished;
      ImageView ivFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivFinished == null) {
        break missingId;
      }

      id = R.id.tv_exercise;
      TextView tvExercise = ViewBindings.findChildViewById(rootView, id);
      if (tvExercise == null) {
        break missingId;
      }

      // Because the declared type is View, this lookup fails only when the id is absent, never
      // through a type mismatch.
      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // Like itemDivider, pkgBottomView accepts any view class, so only its presence under the
      // root is checked.
      id = R.id.pkg_bottom_view;
      View pkgBottomView = ViewBindings.findChildViewById(rootView, id);
      if (pkgBottomView == null) {
        break missingId;
      }

      // The final cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown after the lookups succeed.
      return new MatecircleStudyItemCouserBinding((ConstraintLayout) rootView, ivCover, tvTitle, tvTeacher, ivFinished, tvExercise, itemDivider, pkgBottomView);
    }
    // Resolves the id of the absent child to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
