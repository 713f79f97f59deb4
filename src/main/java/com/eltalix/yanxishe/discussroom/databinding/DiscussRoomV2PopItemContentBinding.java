/*
 * Wraps an already-inflated content item, a ConstraintLayout root with one TextView. Only bind is
 * offered, so the caller must inflate the view first and pass it in.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.discussroom.R;

public final class DiscussRoomV2PopItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  private DiscussRoomV2PopItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2PopItemContentBinding bind(@NonNull View rootView) {
    // With a single required child, a direct null check replaces the labelled block used where
    // several children are looked up.
    int id = R.id.tv_content;
    TextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the passed view to be a ConstraintLayout, so binding the wrong root fails
    // here.
    return new DiscussRoomV2PopItemContentBinding((ConstraintLayout) rootView, tvContent);
  }
}
