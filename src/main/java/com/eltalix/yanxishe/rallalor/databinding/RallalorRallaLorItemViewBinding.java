package com.eltalix.yanxishe.rallalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.rallalor.widget.RallaLorView;

/**
 * The layout root is itself the RallaLorView, so root and view are the same object and no
 * child lookup happens.
 */
public final class RallalorRallaLorItemViewBinding implements ViewBinding {
  @NonNull
  private final RallaLorView root;

  @NonNull
  public final RallaLorView view;

  private RallalorRallaLorItemViewBinding(@NonNull RallaLorView root,
      @NonNull RallaLorView view) {
    this.root = root;
    this.view = view;
  }

  @Override
  @NonNull
  public RallaLorView getRoot() {
    return root;
  }

  @NonNull
  public static RallalorRallaLorItemViewBinding bind(@NonNull View rootView) {
    // Fails fast with a named exception before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RallaLorView view = (RallaLorView) rootView;

    return new RallalorRallaLorItemViewBinding((RallaLorView) rootView, view);
  }
}
