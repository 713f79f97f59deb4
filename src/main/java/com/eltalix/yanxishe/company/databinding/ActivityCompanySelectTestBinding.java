/*
 * Binds the activity_company_select_test layout: inflate builds the view tree and passes its root
 * to bind, which finds each required child by ID, casts it, and passes all five to the private
 * constructor. Use bind directly when the tree already exists; either way the public final fields
 * then give direct view references with no further lookups.
 */
package com.eltalix.yanxishe.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.company.R;

public final class ActivityCompanySelectTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View includeActionbar;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvNextAction;

  @NonNull
  public final XSwipeRefreshLayout xsrlRoot;

  private ActivityCompanySelectTestBinding(@NonNull RelativeLayout rootView,
      @NonNull View includeActionbar, @NonNull RecyclerView recyclerList,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvNextAction,
      @NonNull XSwipeRefreshLayout xsrlRoot) {
    this.rootView = rootView;
    this.includeActionbar = includeActionbar;
    this.recyclerList = recyclerList;
    this.rlRoot = rlRoot;
    this.tvNextAction = tvNextAction;
    this.xsrlRoot = xsrlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanySelectTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is not attached,
    // which suits passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanySelectTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the root is added by hand below, so inflate returns the layout's
    // own root rather than the parent; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_company_select_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanySelectTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Breaking out of this labelled block leaves id holding the failed lookup's ID, so one error
    // path after it serves all five checks.
    missingId: {
      id = R.id.include_actionbar;
      View includeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeActionbar == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      // A view with this ID but of another type fails this cast with ClassCastException, not the
      // NullPointerException thrown below.
      RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_next_action;
      TextView tvNextAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextAction == null) {
        break missingId;
      }

      id = R.id.xsrl_root;
      XSwipeRefreshLayout xsrlRoot = (XSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (xsrlRoot == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new ActivityCompanySelectTestBinding((RelativeLayout) rootView, includeActionbar,
          recyclerList, rlRoot, tvNextAction, xsrlRoot);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
