/*
 * Binds a ConstraintLayout card row to its image view and three text views, each found by resource
 * id. The constructor is private, so the static bind method is the only way to build an instance.
 * bind looks up each child under the given root in a fixed order. It then either returns a binding
 * that holds all four views or throws.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;

public final class ItemObvoTroProjectCardChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView ivImg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Because the constructor is private, every instance comes through bind, and bind has already
   * checked each of these views for null.
   */
  private ItemObvoTroProjectCardChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView ivImg, @NonNull TextView tvSubTitle, @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvSubTitle = tvSubTitle;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemObvoTroProjectCardChildBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return, leaving id set to the child
    // that was not found.
    missingId: {
      id = R.id.iv_img;
      RoundWebImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout, and any other view type throws
      // ClassCastException here.
      return new ItemObvoTroProjectCardChildBinding((ConstraintLayout) rootView, ivImg,
          tvSubTitle, tvTag, tvTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message carries the package
    // and type of the missing id as well as its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
