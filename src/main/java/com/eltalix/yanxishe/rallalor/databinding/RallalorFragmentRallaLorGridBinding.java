/*
 * Binds the rallalor_fragment_course_appraise_grid layout, a FrameLayout root holding a single
 * RecyclerView. inflate creates the layout and passes its root to bind. bind finds the
 * RecyclerView by its rv_course_appraise id and throws, naming that id, if the view is absent.
 */
package com.eltalix.yanxishe.rallalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.rallalor.R;

public final class RallalorFragmentRallaLorGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private RallalorFragmentRallaLorGridBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RallalorFragmentRallaLorGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root for bind; a true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.rallalor_fragment_course_appraise_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RallalorFragmentRallaLorGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure reports rv_course_appraise.
      id = R.id.rv_course_appraise;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new RallalorFragmentRallaLorGridBinding((FrameLayout) rootView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
