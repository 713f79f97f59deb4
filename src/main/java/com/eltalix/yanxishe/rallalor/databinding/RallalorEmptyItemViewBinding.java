/*
 * Wraps an existing empty-state view tree: a ConstraintLayout root containing an inner
 * layout_empty ConstraintLayout, a retry title, a default image and a button-like text view. Only
 * bind is offered, so the caller supplies a view that is already inflated, and bind never creates
 * views itself. bind resolves the four children by id and either returns the binding or throws,
 * naming the first id not found.
 */
package com.eltalix.yanxishe.rallalor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.rallalor.R;

public final class RallalorEmptyItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * A child found by id inside the root, held separately from rootLayout, which the constructor
   * assigns from rootView itself.
   */
  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final TextView loadingRetryTitle;

  @NonNull
  public final ImageView neterrorDefaultImg;

  @NonNull
  public final TextView tvEmptyBtn;

  private RallalorEmptyItemViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layoutEmpty, @NonNull TextView loadingRetryTitle,
      @NonNull ImageView neterrorDefaultImg, @NonNull TextView tvEmptyBtn) {
    this.rootLayout = rootLayout;
    this.layoutEmpty = layoutEmpty;
    this.loadingRetryTitle = loadingRetryTitle;
    this.neterrorDefaultImg = neterrorDefaultImg;
    this.tvEmptyBtn = tvEmptyBtn;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be the top of the empty-state tree; the four ids are looked up beneath it.
   */
  @NonNull
  public static RallalorEmptyItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so when a check fails the message names that view; for
    // example, a missing tv_empty_btn with the other three present reports R.id.tv_empty_btn.
    missingId: {
      id = R.id.layout_empty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.loading_retry_title;
      TextView loadingRetryTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingRetryTitle == null) {
        break missingId;
      }

      id = R.id.neterror_default_img;
      ImageView neterrorDefaultImg = ViewBindings.findChildViewById(rootView, id);
      if (neterrorDefaultImg == null) {
        break missingId;
      }

      id = R.id.tv_empty_btn;
      TextView tvEmptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new RallalorEmptyItemViewBinding((ConstraintLayout) rootView, layoutEmpty,
          loadingRetryTitle, neterrorDefaultImg, tvEmptyBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
