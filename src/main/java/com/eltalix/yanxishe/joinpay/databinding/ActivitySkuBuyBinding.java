/*
 * Binds the activity_sku_buy layout. The one-argument inflate delegates to the three-argument form
 * with no parent, and that form inflates the layout and calls bind. bind finds the refresh layout,
 * the RecyclerView and the toolbar by id before calling the private constructor.
 */
package com.eltalix.yanxishe.joinpay.databinding;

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
import com.eltalix.yanxishe.joinpay.R;

public final class ActivitySkuBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView skuList;

  @NonNull
  public final View toolbar;

  private ActivitySkuBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull XSwipeRefreshLayout refreshLayout, @NonNull RecyclerView skuList,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.skuList = skuList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkuBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent-derived layout params and addView is
    // never reached, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkuBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sku_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkuBuyBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.refresh_sku;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_sku;
      RecyclerView skuList = ViewBindings.findChildViewById(rootView, id);
      if (skuList == null) {
        break missingId;
      }

      // The toolbar is held as a plain View, so callers must cast it to use any toolbar-specific
      // API.
      id = R.id.toolbar_sku_buy;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException for a root of another type.
      return new ActivitySkuBuyBinding((ConstraintLayout) rootView, refreshLayout, skuList,
          toolbar);
    }
    // id still holds the failed lookup here, for example the rv_sku id when refresh_sku was found
    // but rv_sku was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
