/*
 * Binds an already inflated loading view, a ConstraintLayout holding a progress bar and a text
 * label, into typed fields. bind checks the progress bar first and the label second. When both are
 * absent, the error therefore names the progress bar's ID.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.common.R;

public final class CustomLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressLoadingView;

  @NonNull
  public final TextView textLoadingView;

  /**
   * The constructor is private, so bind is the only way to create an instance, and only after both
   * children are found.
   */
  private CustomLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressLoadingView, @NonNull TextView textLoadingView) {
    this.rootView = rootView;
    this.progressLoadingView = progressLoadingView;
    this.textLoadingView = textLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoadingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.progress_loading_view;
      ProgressBar progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }

      id = R.id.text_loading_view;
      TextView textLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (textLoadingView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new CustomLoadingViewBinding((ConstraintLayout) rootView, progressLoadingView,
          textLoadingView);
    }
    // getResourceName turns the integer ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
