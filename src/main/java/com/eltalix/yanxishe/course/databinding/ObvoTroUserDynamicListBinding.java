/*
 * Inflates or binds the ai_school_user_dynamic_list layout, exposing its RecyclerView, a swipe
 * refresh layout and contentLayout, which is the RelativeLayout root itself. inflate creates the
 * view, optionally adds it to a parent and passes it to bind. bind looks up recycler_list and then
 * xsrl_root, building the binding through the private constructor only when both exist; otherwise
 * it throws a NullPointerException naming the first missing id.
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

public final class ObvoTroUserDynamicListBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  /**
   * Private so that only bind can build the binding, after both lookups have passed.
   */
  private ObvoTroUserDynamicListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout contentLayout,
      @NonNull XSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the true case calls
   * parent.addView.
   */
  @NonNull
  public static ObvoTroUserDynamicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that inflate returns the inflated root itself, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.ai_school_user_dynamic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObvoTroUserDynamicListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // recycler_list is checked before xsrl_root; if both are missing, only recycler_list is named
    // in the exception.
    missingId: {
      id = R.id.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // contentLayout is not looked up: it is the root cast to RelativeLayout, so contentLayout
      // and getRoot return the same view, and a non-RelativeLayout root throws ClassCastException
      // here.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.xsrl_root;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ObvoTroUserDynamicListBinding((RelativeLayout) rootView, recyclerView,
          contentLayout, refreshLayout);
    }
    // Reached only by a break, so id names the failed lookup, either recycler_list or xsrl_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
