/*
 * Binds the purchase screen layout: a FrameLayout root whose eight required children include an
 * AppBarLayout with a CollapsingToolbarLayout, a CardView header, a FrameLayout loading area, a
 * RecyclerView, a SmartTabLayout, a ViewPagerFixed and a view typed only as View. The inflate
 * overloads inflate person_activity_personal_buy and hand the root to bind. bind resolves each
 * child by ID in field order and constructs the binding only when every lookup succeeds; otherwise
 * it throws naming the first missing ID.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class PersonActivityPersonalBuyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView cvHeader;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final RecyclerView rvSkuList;

  @NonNull
  public final SmartTabLayout tabs;

  /**
   * Held as plain View, so bind checks only that a view with this ID exists, not its type; callers
   * must cast it to use anything more specific.
   */
  @NonNull
  public final View toolbarBuyHistory;

  @NonNull
  public final ViewPagerFixed viewpagerCoin;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private PersonActivityPersonalBuyBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CardView cvHeader, @NonNull FrameLayout flLoading,
      @NonNull RecyclerView rvSkuList, @NonNull SmartTabLayout tabs,
      @NonNull View toolbarBuyHistory, @NonNull ViewPagerFixed viewpagerCoin) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.cvHeader = cvHeader;
    this.flLoading = flLoading;
    this.rvSkuList = rvSkuList;
    this.tabs = tabs;
    this.toolbarBuyHistory = toolbarBuyHistory;
    this.viewpagerCoin = viewpagerCoin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityPersonalBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityPersonalBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated layout itself; the parent only supplies layout
    // params until it is attached explicitly below.
    View root = inflater.inflate(R.layout.person_activity_personal_buy, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityPersonalBuyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error report below.
    int id;
    // Each failed lookup breaks out with id still holding the ID just tried; for example, if
    // app_bar_layout, collapsing_toolbar and cv_header exist but fl_loading does not, the
    // exception below names fl_loading.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cv_header;
      CardView cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.rv_sku_list;
      RecyclerView rvSkuList = ViewBindings.findChildViewById(rootView, id);
      if (rvSkuList == null) {
        break missingId;
      }

      id = R.id.tabs;
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar_buy_history;
      View toolbarBuyHistory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBuyHistory == null) {
        break missingId;
      }

      id = R.id.viewpager_coin;
      ViewPagerFixed viewpagerCoin = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerCoin == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout, otherwise a
      // ClassCastException is thrown.
      return new PersonActivityPersonalBuyBinding((FrameLayout) rootView, appBarLayout,
          collapsingToolbar, cvHeader, flLoading, rvSkuList, tabs, toolbarBuyHistory,
          viewpagerCoin);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
