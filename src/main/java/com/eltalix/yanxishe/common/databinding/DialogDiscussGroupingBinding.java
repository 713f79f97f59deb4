/*
 * Wraps an already inflated dialog whose ConstraintLayout root contains a quit button, a Space, an
 * image, a progress bar and content text. Only bind is provided, so callers inflate the layout
 * themselves and pass its root in. bind resolves the five children one by one and stops at the
 * first absent ID, returning a binding only when every lookup succeeds.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.common.R;

public final class DialogDiscussGroupingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnQuit;

  @NonNull
  public final Space glImg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvContent;

  /**
   * The constructor is private, so instances exist only after bind has found all five children.
   */
  private DialogDiscussGroupingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnQuit,
      @NonNull Space glImg, @NonNull ImageView ivImg, @NonNull ProgressBar progressBar,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnQuit = btnQuit;
    this.glImg = glImg;
    this.ivImg = ivImg;
    this.progressBar = progressBar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscussGroupingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_quit;
      Button btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      // A Space draws nothing but still takes part in layout, and its ID must be present for the
      // binding to succeed.
      id = R.id.gl_img;
      Space glImg = ViewBindings.findChildViewById(rootView, id);
      if (glImg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // This resource ID is camelCase, so R.id.progressBar differs in style from the other IDs
      // looked up here.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogDiscussGroupingBinding((ConstraintLayout) rootView, btnQuit, glImg, ivImg,
          progressBar, tvContent);
    }
    // This line is reached only through a break, with id still holding the ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
