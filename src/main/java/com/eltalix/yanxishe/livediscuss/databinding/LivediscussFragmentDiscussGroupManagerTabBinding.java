/*
 * Binds the group-manager tab layout, whose only bound view is its FrameLayout root. bind performs
 * no child lookups, so it cannot fail for a missing id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.livediscuss.R;

import java.util.Objects;

public final class LivediscussFragmentDiscussGroupManagerTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private LivediscussFragmentDiscussGroupManagerTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupManagerTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_group_manager_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupManagerTabBinding bind(@NonNull View rootView) {
    // A null rootView throws a NullPointerException with the message rootView, before the cast.
    Objects.requireNonNull(rootView, "rootView");

    FrameLayout container = (FrameLayout) rootView;

    // The same object is passed as both rootView and container, so getRoot() and container refer
    // to one view. A root that is not a FrameLayout throws ClassCastException.
    return new LivediscussFragmentDiscussGroupManagerTabBinding(container, container);
  }
}
