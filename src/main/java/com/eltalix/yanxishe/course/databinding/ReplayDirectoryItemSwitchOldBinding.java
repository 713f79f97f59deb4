/*
 * Inflates replay_directory_item_switch_old and holds its one required TextView, tv_switch_to_old,
 * beside the FrameLayout root. inflate creates the tree and passes the root to bind, which looks
 * up that view and throws NullPointerException with its resource name if it is not found.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

/**
 * Binding of replay_directory_item_switch_old.xml, in the form ViewBinding generates (its switch `tv_switch_to_old`).
 */
public final class ReplayDirectoryItemSwitchOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSwitchToOld;

  private ReplayDirectoryItemSwitchOldBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvSwitchToOld) {
    this.rootView = rootView;
    this.tvSwitchToOld = tvSwitchToOld;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static ReplayDirectoryItemSwitchOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayDirectoryItemSwitchOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.replay_directory_item_switch_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayDirectoryItemSwitchOldBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the null check throws directly.
    int id = R.id.tv_switch_to_old;
    TextView tvSwitchToOld = ViewBindings.findChildViewById(rootView, id);
    if (tvSwitchToOld == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's top element to be a FrameLayout, or ClassCastException is
    // thrown.
    return new ReplayDirectoryItemSwitchOldBinding((FrameLayout) rootView, tvSwitchToOld);
  }
}
