/*
 * Binds the layout matecircle_study_bottom_couser_batch, a ConstraintLayout holding a TextView and
 * an ImageView. The one-argument inflate delegates to the three-argument form, which inflates the
 * tree and hands it to bind. bind looks up tv_expand and then iv_arrow, and throws a
 * NullPointerException naming the first one it cannot find.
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
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleStudyBottomCouserBatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final ImageView ivArrow;

  private MatecircleStudyBottomCouserBatchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvExpand, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.tvExpand = tvExpand;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the inflated root gets no layout params
   * derived from a parent.
   */
  @NonNull
  public static MatecircleStudyBottomCouserBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleStudyBottomCouserBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to the explicit addView below. A caller that passes true must
    // also pass a non-null parent.
    View root = inflater.inflate(R.layout.matecircle_study_bottom_couser_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleStudyBottomCouserBatchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv_expand then iv_arrow. If tv_expand is absent, iv_arrow is never
    // searched.
    missingId: {
      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout means a root of another class fails here with
      // ClassCastException, even after both children were found.
      return new MatecircleStudyBottomCouserBatchBinding((ConstraintLayout) rootView, tvExpand, ivArrow);
    }
    // Reports the resource name of whichever id was assigned last before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
