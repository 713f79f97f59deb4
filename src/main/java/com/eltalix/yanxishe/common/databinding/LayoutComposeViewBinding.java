/*
 * Wraps a single ComposeView as the whole layout. inflate builds the view from its layout resource
 * and hands it to bind, which checks for null, casts the view and stores it as the root.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.common.R;

public final class LayoutComposeViewBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private LayoutComposeViewBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so that the parent only supplies layout
    // params. addView below attaches it when asked, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComposeViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutComposeViewBinding((ComposeView) rootView);
  }
}
