/*
 * Wraps an already-inflated keywords item, a ConstraintLayout root with one TextView. Only bind is
 * offered, so the caller inflates the view and supplies it.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.discussroom.R;

public final class DiscussRoomV2PopItemKeywordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvKeywords;

  private DiscussRoomV2PopItemKeywordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvKeywords) {
    this.rootView = rootView;
    this.tvKeywords = tvKeywords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2PopItemKeywordsBinding bind(@NonNull View rootView) {
    // The single required child is looked up by tv_keywords inside the given root.
    int id = R.id.tv_keywords;
    TextView tvKeywords = ViewBindings.findChildViewById(rootView, id);
    // Absence of the text view ends binding with an exception naming the missing id.
    if (tvKeywords == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a ConstraintLayout root, so passing a differently rooted view fails here.
    return new DiscussRoomV2PopItemKeywordsBinding((ConstraintLayout) rootView, tvKeywords);
  }
}
