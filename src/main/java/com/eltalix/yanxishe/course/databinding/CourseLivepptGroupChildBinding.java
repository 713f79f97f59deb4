/*
 * Binds a child row of the live slide list: a RelativeLayout root holding a ConstraintLayout, a
 * RoundWebImageView, an owner-name text and a plain View with id view_splite. bind finds the four
 * views by id in order. It builds the binding through the private constructor only when all of
 * them exist. A missing one stops the search and raises NullPointerException naming that id.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;

public final class CourseLivepptGroupChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout consRoot;

  @NonNull
  public final RoundWebImageView pptImage;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final View splitter;

  private CourseLivepptGroupChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout consRoot, @NonNull RoundWebImageView pptImage,
      @NonNull TextView ownerName, @NonNull View splitter) {
    this.rootView = rootView;
    this.consRoot = consRoot;
    this.pptImage = pptImage;
    this.ownerName = ownerName;
    this.splitter = splitter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLivepptGroupChildBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block keeps id at the failed lookup, so later ids are never
    // searched once one is missing.
    missingId: {
      id = R.id.cons_root;
      ConstraintLayout consRoot = ViewBindings.findChildViewById(rootView, id);
      if (consRoot == null) {
        break missingId;
      }

      id = R.id.iv_ppt_img;
      RoundWebImageView pptImage = ViewBindings.findChildViewById(rootView, id);
      if (pptImage == null) {
        break missingId;
      }

      id = R.id.tv_owner_name;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.view_splite;
      View splitter = ViewBindings.findChildViewById(rootView, id);
      if (splitter == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all four lookups
      // have succeeded.
      return new CourseLivepptGroupChildBinding((RelativeLayout) rootView, consRoot, pptImage, ownerName, splitter);
    }
    // getResourceName yields the id's resource name; for example, a missing tv_owner_name gives a
    // message ending in id/tv_owner_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
