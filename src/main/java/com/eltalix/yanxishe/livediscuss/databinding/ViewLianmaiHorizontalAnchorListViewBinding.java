/*
 * Wraps a ConstraintLayout that holds two image views and a RecyclerView. inflate builds the view
 * tree from its layout resource and hands the root to bind. bind finds the three children by id
 * and throws naming the first one absent; otherwise it returns a binding whose getRoot is that
 * same root.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class ViewLianmaiHorizontalAnchorListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView openButton;

  @NonNull
  public final RecyclerView anchorList;

  private ViewLianmaiHorizontalAnchorListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView openButton,
      @NonNull RecyclerView anchorList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.openButton = openButton;
    this.anchorList = anchorList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLianmaiHorizontalAnchorListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root layout params for
    // that parent without adding it yet; the add happens below only when asked.
    View root = inflater.inflate(R.layout.view_lianmai_horizontal_anchor_list_view, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLianmaiHorizontalAnchorListViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if iv_close and iv_open exist but rv_anchor does not, id equals R.id.rv_anchor at
    // the break and the exception names it.
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.rv_anchor;
      RecyclerView anchorList = ViewBindings.findChildViewById(rootView, id);
      if (anchorList == null) {
        break missingId;
      }

      return new ViewLianmaiHorizontalAnchorListViewBinding((ConstraintLayout) rootView, closeButton,
          openButton, anchorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
