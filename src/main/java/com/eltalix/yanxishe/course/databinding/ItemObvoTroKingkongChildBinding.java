/*
 * Binds a child item whose ConstraintLayout root holds a WebImageView exposed as image and a
 * TextView exposed as desc. bind finds R.id.iv_img and then R.id.tv_desc. The id variable always
 * holds the last id tried, so when a lookup returns null the thrown message names exactly that
 * view. For example, a layout missing only tv_desc gets past the image lookup and reports tv_desc.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;

public final class ItemObvoTroKingkongChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final WebImageView image;

  /**
   * Parameters come as image then desc, the order in which bind finds them.
   */
  private ItemObvoTroKingkongChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageView image, @NonNull TextView desc) {
    this.rootView = rootView;
    this.desc = desc;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemObvoTroKingkongChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_img;
      WebImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      return new ItemObvoTroKingkongChildBinding((ConstraintLayout) rootView, image, desc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
