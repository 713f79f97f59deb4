/*
 * Binds an already inflated item view by looking up its single required RallaLorGridView child and
 * pairing it with the FrameLayout root. The class has no inflate method, so callers must inflate
 * the layout themselves before calling bind.
 */
package com.eltalix.yanxishe.rallalor.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.rallalor.R;
import com.eltalix.yanxishe.rallalor.widget.RallaLorGridView;

public final class RallalorRallaLorGridItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RallaLorGridView gridView;

  private RallalorRallaLorGridItemViewBinding(@NonNull FrameLayout root,
      @NonNull RallaLorGridView gridView) {
    this.root = root;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RallalorRallaLorGridItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The XML id rallaLorGridView backs the field gridView.
      id = R.id.rallaLorGridView;
      RallaLorGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // Reaching this line means the grid view was found, and the cast requires the item's root to
      // be a FrameLayout.
      return new RallalorRallaLorGridItemViewBinding((FrameLayout) rootView, gridView);
    }
    // Only one lookup exists, so a failure here always reports the rallaLorGridView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
