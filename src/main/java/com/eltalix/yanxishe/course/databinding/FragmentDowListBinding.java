/*
 * Binds a ConstraintLayout root that holds a RecyclerView, which callers reach through the
 * videoList field. inflate builds the view tree from fragment_dow_list and passes its root to
 * bind. bind looks up the RecyclerView by id, and then the private constructor stores both views.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class FragmentDowListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView videoList;

  private FragmentDowListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachment turned off, then calls parent.addView only when attachToParent is
   * true, so a true flag needs a non-null parent.
   */
  @NonNull
  public static FragmentDowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the RecyclerView is missing, the break leads to a NullPointerException whose message
   * carries the rv_video_list resource name.
   */
  @NonNull
  public static FragmentDowListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      return new FragmentDowListBinding((ConstraintLayout) rootView, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
