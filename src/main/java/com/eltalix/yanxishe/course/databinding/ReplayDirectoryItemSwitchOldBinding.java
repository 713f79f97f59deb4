package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.course.R;

/**
 * Binding of replay_directory_item_switch_old.xml, in the form ViewBinding generates (its views have no ids).
 */
public final class ReplayDirectoryItemSwitchOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ReplayDirectoryItemSwitchOldBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayDirectoryItemSwitchOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayDirectoryItemSwitchOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.replay_directory_item_switch_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayDirectoryItemSwitchOldBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ReplayDirectoryItemSwitchOldBinding((FrameLayout) rootView);
  }
}
