/*
 * Binds the group start-setting layout to its FrameLayout root and one RecyclerView found under
 * the id rv. inflate builds the layout and passes its root to bind. bind returns the holder only
 * when rv exists; otherwise it throws a NullPointerException naming the missing id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LivediscussFragmentDiscussGroupStartSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rv;

  private LivediscussFragmentDiscussGroupStartSettingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupStartSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. parent, if
    // given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_group_start_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupStartSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast only after rv is found, so a wrong root type shows up as
      // ClassCastException only when the child is present.
      return new LivediscussFragmentDiscussGroupStartSettingBinding((FrameLayout) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
