/*
 * Binds the purchased-rank fragment layout: a ConstraintLayout holding an included bottom item, a
 * RecyclerView and an XSwipeRefreshLayout. inflate builds the tree from
 * R.layout.person_fragment_purchased_rank_list and passes it to bind. bind resolves each child by
 * id, wraps the include in PersonPurchasedBottomItemRankBinding, and calls the private
 * constructor. A missing child makes bind throw a NullPointerException with the resource name.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.person.R;

public final class PersonFragmentPurchasedRankListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding of the included bottom item, built by bind from the view found under
   * l_purchased_user.
   */
  @NonNull
  public final PersonPurchasedBottomItemRankBinding purchasedUser;

  @NonNull
  public final RecyclerView rankRecycler;

  @NonNull
  public final XSwipeRefreshLayout rankRefresh;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private PersonFragmentPurchasedRankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PersonPurchasedBottomItemRankBinding purchasedUser,
      @NonNull RecyclerView rankRecycler, @NonNull XSwipeRefreshLayout rankRefresh) {
    this.rootView = rootView;
    this.purchasedUser = purchasedUser;
    this.rankRecycler = rankRecycler;
    this.rankRefresh = rankRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonFragmentPurchasedRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that parent only provides layout parameters. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.person_fragment_purchased_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonFragmentPurchasedRankListBinding bind(@NonNull View rootView) {
    // Leaving the block early means a required view was not found; id holds its resource id.
    int id;
    missingId: {
      // Lookups go in field order, and the first missing id stops the block.
      id = R.id.l_purchased_user;
      View purchasedUser = ViewBindings.findChildViewById(rootView, id);
      if (purchasedUser == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, so it is built even if the
      // recycler or refresh view turns out to be missing later.
      PersonPurchasedBottomItemRankBinding binding_purchasedUser = PersonPurchasedBottomItemRankBinding.bind(purchasedUser);

      id = R.id.rv_purchase_rank;
      RecyclerView rankRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rankRecycler == null) {
        break missingId;
      }

      id = R.id.srl_purchased_rank;
      XSwipeRefreshLayout rankRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rankRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new PersonFragmentPurchasedRankListBinding((ConstraintLayout) rootView,
          binding_purchasedUser, rankRecycler, rankRefresh);
    }
    // Example: with rv_purchase_rank absent, id holds R.id.rv_purchase_rank, and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
