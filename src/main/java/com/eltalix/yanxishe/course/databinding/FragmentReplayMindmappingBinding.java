/*
 * Binds the fragment_replay_mindmapping layout, a FrameLayout root that holds one RecyclerView.
 * inflate inflates the layout detached, adds it to the parent when asked, and hands the root to
 * bind. bind finds the RecyclerView by id or throws, naming the missing id.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class FragmentReplayMindmappingBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMindmapping;

  private FragmentReplayMindmappingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMindmapping) {
    this.rootView = rootView;
    this.rvMindmapping = rvMindmapping;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplayMindmappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout root; attaching it by
    // hand afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_replay_mindmapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplayMindmappingBinding bind(@NonNull View rootView) {
    // The required child must be present; otherwise report its id.
    int id;
    missingId: {
      id = R.id.rv_mindmapping;
      RecyclerView rvMindmapping = ViewBindings.findChildViewById(rootView, id);
      if (rvMindmapping == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a FrameLayout.
      return new FragmentReplayMindmappingBinding((FrameLayout) rootView, rvMindmapping);
    }
    // getResourceName gives the readable package:type/entry form of rv_mindmapping for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
