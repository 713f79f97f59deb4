/*
 * Binds a group header row of the live slide list. It is a RelativeLayout root holding a
 * ConstraintLayout, an expand-state image, a slide image, a current-tag text, a title and a plain
 * View with id view_splite. It uses the same ids cons_root, tv_title and view_splite as the child
 * row binding, but each bind searches only the root it is given. bind resolves the six views in a
 * fixed order and either returns a complete binding or throws NullPointerException for the first
 * id it cannot find.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseLivepptGroupParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout consRoot;

  @NonNull
  public final ImageView expandStateImage;

  @NonNull
  public final ImageView pptImage;

  @NonNull
  public final TextView currentTagText;

  @NonNull
  public final TextView title;

  @NonNull
  public final View splitter;

  private CourseLivepptGroupParentBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout consRoot, @NonNull ImageView expandStateImage,
      @NonNull ImageView pptImage, @NonNull TextView currentTagText, @NonNull TextView title,
      @NonNull View splitter) {
    this.rootView = rootView;
    this.consRoot = consRoot;
    this.expandStateImage = expandStateImage;
    this.pptImage = pptImage;
    this.currentTagText = currentTagText;
    this.title = title;
    this.splitter = splitter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLivepptGroupParentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all six failures a single exit: each break skips the constructor
    // and carries the failing id to the message below.
    missingId: {
      id = R.id.cons_root;
      ConstraintLayout consRoot = ViewBindings.findChildViewById(rootView, id);
      if (consRoot == null) {
        break missingId;
      }

      id = R.id.img_expand_state;
      ImageView expandStateImage = ViewBindings.findChildViewById(rootView, id);
      if (expandStateImage == null) {
        break missingId;
      }

      id = R.id.img_ppt;
      ImageView pptImage = ViewBindings.findChildViewById(rootView, id);
      if (pptImage == null) {
        break missingId;
      }

      id = R.id.tv_tag_current;
      TextView currentTagText = ViewBindings.findChildViewById(rootView, id);
      if (currentTagText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_splite;
      View splitter = ViewBindings.findChildViewById(rootView, id);
      if (splitter == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException only here, after every
      // lookup has succeeded.
      return new CourseLivepptGroupParentBinding((RelativeLayout) rootView, consRoot,
          expandStateImage, pptImage, currentTagText, title, splitter);
    }
    // For example, with img_ppt absent, cons_root and img_expand_state are found, the break fires
    // at img_ppt, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
