/*
 * Binds the purchased-ranking layout, a ConstraintLayout root holding a status view, a
 * SmartTabLayout, a ViewPagerFixed and two included layouts. Those included layouts are exposed as
 * nested bindings of the common module rather than plain views. bind looks up each child by ID
 * and, for each included layout, passes the found view to that layout's own bind before moving on.
 * contentLayout is not looked up at all: it is the root itself, so contentLayout and getRoot
 * return the same object.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.common.databinding.CustomLoadingViewBinding;
import com.eltalix.yanxishe.common.databinding.ToolbarActionbarTransBinding;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class PersonActivityPurchasedRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the toolbar included under the ID action_bar_purchased, so callers reach
   * its inner views through this field.
   */
  @NonNull
  public final ToolbarActionbarTransBinding toolbarActionbarTrans;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View statusLayout;

  @NonNull
  public final SmartTabLayout stlPurchasedTab;

  /**
   * Nested binding for the loading view included under the ID v_loading.
   */
  @NonNull
  public final CustomLoadingViewBinding customLoadingView;

  @NonNull
  public final ViewPagerFixed vpPurchased;

  private PersonActivityPurchasedRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarActionbarTransBinding toolbarActionbarTrans,
      @NonNull ConstraintLayout contentLayout, @NonNull View statusLayout,
      @NonNull SmartTabLayout stlPurchasedTab, @NonNull CustomLoadingViewBinding customLoadingView,
      @NonNull ViewPagerFixed vpPurchased) {
    this.rootView = rootView;
    this.toolbarActionbarTrans = toolbarActionbarTrans;
    this.contentLayout = contentLayout;
    this.statusLayout = statusLayout;
    this.stlPurchasedTab = stlPurchasedTab;
    this.customLoadingView = customLoadingView;
    this.vpPurchased = vpPurchased;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityPurchasedRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityPurchasedRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated layout rather than parent; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.person_activity_purchased_rank, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityPurchasedRankBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error report below.
    int id;
    // After a break, id names the first view in lookup order that was not found; the search
    // resumes nowhere else, so later IDs are never checked.
    missingId: {
      id = R.id.action_bar_purchased;
      View actionBarPurchased = ViewBindings.findChildViewById(rootView, id);
      if (actionBarPurchased == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind is not caught here, so it leaves this method
      // directly instead of reaching the missing-ID message below.
      ToolbarActionbarTransBinding toolbarActionbarTrans = ToolbarActionbarTransBinding.bind(actionBarPurchased);

      // The root layout doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.status_layout;
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.stl_purchased_tab;
      SmartTabLayout stlPurchasedTab = ViewBindings.findChildViewById(rootView, id);
      if (stlPurchasedTab == null) {
        break missingId;
      }

      id = R.id.v_loading;
      View vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }
      // As with the toolbar, the loading view is bound immediately after it is found, before
      // vp_purchased is looked up, so an exception from this nested bind stops the remaining
      // lookups.
      CustomLoadingViewBinding customLoadingView = CustomLoadingViewBinding.bind(vLoading);

      id = R.id.vp_purchased;
      ViewPagerFixed vpPurchased = ViewBindings.findChildViewById(rootView, id);
      if (vpPurchased == null) {
        break missingId;
      }

      // The root is passed both as rootView and as contentLayout; the cast requires it to be a
      // ConstraintLayout.
      return new PersonActivityPurchasedRankBinding((ConstraintLayout) rootView,
          toolbarActionbarTrans, contentLayout, statusLayout, stlPurchasedTab, customLoadingView,
          vpPurchased);
    }
    // getResourceName converts the missing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
