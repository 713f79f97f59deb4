/*
 * Binds the layout matecircle_study_item_task, a ConstraintLayout root with a cover image, two
 * text views, an ImageView and two plain Views. The one-argument inflate delegates to the
 * three-argument form, which inflates the tree, optionally attaches it, and passes it to bind.
 * bind looks up the six children in field order and throws a NullPointerException naming the first
 * id it cannot find.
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

public final class MatecircleStudyItemTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView ivFinished;

  @NonNull
  public final View viewDivider;

  /**
   * A plain View, so any view class under view_last_bottom fulfils the lookup.
   */
  @NonNull
  public final View viewLastBottom;

  private MatecircleStudyItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull RoundWebImageView ivCover, @NonNull TextView tvName, @NonNull TextView tvDesc, @NonNull ImageView ivFinished, @NonNull View viewDivider, @NonNull View viewLastBottom) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
    this.ivFinished = ivFinished;
    this.viewDivider = viewDivider;
    this.viewLastBottom = viewLastBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleStudyItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is returned detached, without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleStudyItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.matecircle_study_item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleStudyItemTaskBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control leaves this block with id still set to the missing view's id.
    missingId: {
      id = R.id.iv_cover;
      RoundWebImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.iv_finished;
      ImageView ivFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivFinished == null) {
        break missingId;
      }

      // Plain View lookups fail only when the id is absent under the root, not because of the
      // view's class.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_last_bottom;
      View viewLastBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLastBottom == null) {
        break missingId;
      }

      // Constructed once all six children are found. The cast to ConstraintLayout requires that
      // root type.
      return new MatecircleStudyItemTaskBinding((ConstraintLayout) rootView, ivCover, tvName, tvDesc, ivFinished, viewDivider, viewLastBottom);
    }
    // Turns the recorded id into its resource name so the exception identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
