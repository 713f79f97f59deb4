/*
 * Binds the rallalor_fragment_course_appraise_list layout, whose root is itself an
 * XSwipeRefreshLayout wrapping a RecyclerView. inflate creates the layout and passes its root to
 * bind. bind looks up only the RecyclerView by id. The root is taken by casting rootView rather
 * than by an id lookup, so a missing id can only ever be rv_course_appraise.
 */
package com.eltalix.yanxishe.rallalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.rallalor.R;

public final class RallalorFragmentRallaLorListBinding implements ViewBinding {
  @NonNull
  private final XSwipeRefreshLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootLayout, since bind passes one cast of rootView into both parameters.
   */
  @NonNull
  public final XSwipeRefreshLayout swipeRefresh;

  private RallalorFragmentRallaLorListBinding(@NonNull XSwipeRefreshLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull XSwipeRefreshLayout swipeRefresh) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  @Override
  public XSwipeRefreshLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RallalorFragmentRallaLorListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the swipe layout itself for bind; attaching with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.rallalor_fragment_course_appraise_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RallalorFragmentRallaLorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_course_appraise;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root has no id lookup and no null check, so a root of any other type throws
      // ClassCastException here, not the missing-view exception.
      XSwipeRefreshLayout swipeRefresh = (XSwipeRefreshLayout) rootView;

      return new RallalorFragmentRallaLorListBinding((XSwipeRefreshLayout) rootView,
          recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
