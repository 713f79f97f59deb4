/*
 * Binds a ConstraintLayout root to a RecyclerView, a share bar and a share TextView. The
 * one-argument inflate passes a null parent to the three-argument one. That overload inflates
 * without attaching, adds the view to the parent only on request, and hands the layout root to
 * bind. bind resolves the three ids in order and throws a NullPointerException naming the first
 * one missing.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleActivitySytafenMustSeeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View shareBar;

  @NonNull
  public final TextView shareButton;

  private MatecircleActivitySytafenMustSeeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View shareBar, @NonNull TextView shareButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.shareBar = shareBar;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleActivitySytafenMustSeeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleActivitySytafenMustSeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.matecircle_activity_sytafen_must_see_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleActivitySytafenMustSeeListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id set to that view's id, so recycler_view is reported
    // before share_bar when both are absent.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_bar;
      // shareBar is typed as View, so any view class with this id passes the check.
      View shareBar = ViewBindings.findChildViewById(rootView, id);
      if (shareBar == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new MatecircleActivitySytafenMustSeeListBinding((ConstraintLayout) rootView,
          recyclerView, shareBar, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
