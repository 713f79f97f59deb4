/*
 * Inflates or binds a screen laid out under a RelativeLayout root holding a list, a shadow view
 * and a swipe-refresh container. Inflate builds the tree from R.layout.course_activity_discovery,
 * optionally attaches it, and passes it to bind, which is the only caller of the private
 * constructor. Bind resolves three required children by id in a fixed order and throws naming the
 * first absent one.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;

public final class CourseActivityDiscoveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView recyclerviewList;

  /**
   * Always the same object as the root view, since bind assigns both from rootView, not from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View viewBgShadow;

  /**
   * Bound to the view with id xsrl_root; the field name does not match that id, so search for
   * xsrl_root in the layout.
   */
  @NonNull
  public final XSwipeRefreshLayout swipeRefreshLayout;

  private CourseActivityDiscoveryBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView recyclerviewList, @NonNull RelativeLayout container,
      @NonNull View viewBgShadow, @NonNull XSwipeRefreshLayout swipeRefreshLayout) {
    this.root = root;
    this.recyclerviewList = recyclerviewList;
    this.container = container;
    this.viewBgShadow = viewBgShadow;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CourseActivityDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added to parent here,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.course_activity_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseActivityDiscoveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      // This cast runs after the list lookup, so a root that is not a RelativeLayout but lacks
      // recyclerview_list reports the missing id instead of a ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.view_bg_shadow;
      View viewBgShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBgShadow == null) {
        break missingId;
      }

      // Example: if this lookup fails, id still holds R.id.xsrl_root, so the thrown message names
      // xsrl_root rather than swipeRefreshLayout.
      id = R.id.xsrl_root;
      XSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new CourseActivityDiscoveryBinding((RelativeLayout) rootView, recyclerviewList, container,
          viewBgShadow, swipeRefreshLayout);
    }
    // Turns the numeric id of the first missing child into its resource name so the error
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
