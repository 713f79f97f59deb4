/*
 * Binds a ConstraintLayout root to its RecyclerView rv_lives and TextView tv_live_type children,
 * found once by id in bind and held in final fields. The constructor is private, so bind is the
 * only way shown to build one; callers then use the fields and getRoot.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class ItemLiveTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLives;

  @NonNull
  public final TextView tvLiveType;

  private ItemLiveTypeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvLives,
      @NonNull TextView tvLiveType) {
    this.rootView = rootView;
    this.rvLives = rvLives;
    this.tvLiveType = tvLiveType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveTypeBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rv_lives;
      RecyclerView rvLives = ViewBindings.findChildViewById(rootView, id);
      if (rvLives == null) {
        break missingId;
      }

      id = R.id.tv_live_type;
      TextView tvLiveType = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveType == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found; a root of any
      // other type throws ClassCastException here.
      return new ItemLiveTypeBinding((ConstraintLayout) rootView, rvLives, tvLiveType);
    }
    // The id left in place is the one whose lookup failed, and getResourceName turns it into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
