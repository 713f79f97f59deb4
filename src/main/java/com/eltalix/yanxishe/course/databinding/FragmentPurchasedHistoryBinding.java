/*
 * Binds the fragment_purchased_history layout to its RecyclerView and XSwipeRefreshLayout
 * children. inflate inflates the layout detached, adds it to the parent when asked, and passes the
 * root to bind. bind looks up both children by id and throws if either is absent.
 */
package com.eltalix.yanxishe.course.databinding;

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
import com.eltalix.yanxishe.course.R;

public final class FragmentPurchasedHistoryBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final XSwipeRefreshLayout srlRefresh;

  private FragmentPurchasedHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCard, @NonNull XSwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.rvCard = rvCard;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; it is added
    // afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchased_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasedHistoryBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise report the id of the first missing one.
    int id;
    // The lookups stop at the first miss: if rv_card is missing, srl_refresh is never looked up
    // and the message names rv_card.
    missingId: {
      id = R.id.rv_card;
      RecyclerView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      XSwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentPurchasedHistoryBinding((ConstraintLayout) rootView, rvCard, srlRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
