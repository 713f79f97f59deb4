/*
 * Binds the search recommendation layout. inflate() builds the view tree from
 * R.layout.search_recommend_layout and passes it to bind(), which looks up seven required child
 * views by ID and stores them in final fields alongside the ConstraintLayout root. A binding is
 * created only when every child is found, so each public field is non-null for the binding's
 * lifetime. Any missing view stops construction with a NullPointerException naming the absent ID.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lankton.flowlayout.FlowLayout;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.ViewPagerMeasure;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class SearchRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchHistory;

  @NonNull
  public final ConstraintLayout clSearchTab;

  @NonNull
  public final FlowLayout flvSearchHistoryList;

  @NonNull
  public final ImageView ivSearchDelete;

  @NonNull
  public final SmartTabLayout stlSearchTab;

  @NonNull
  public final TextView tvSearchHistoryTitle;

  @NonNull
  public final ViewPagerMeasure vpSearchViewpager;

  /**
   * Private, so that instances come only from bind(), which has already checked every view
   * argument for null.
   */
  private SearchRecommendLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchHistory, @NonNull ConstraintLayout clSearchTab,
      @NonNull FlowLayout flvSearchHistoryList, @NonNull ImageView ivSearchDelete,
      @NonNull SmartTabLayout stlSearchTab, @NonNull TextView tvSearchHistoryTitle,
      @NonNull ViewPagerMeasure vpSearchViewpager) {
    this.rootView = rootView;
    this.clSearchHistory = clSearchHistory;
    this.clSearchTab = clSearchTab;
    this.flvSearchHistoryList = flvSearchHistoryList;
    this.ivSearchDelete = ivSearchDelete;
    this.stlSearchTab = stlSearchTab;
    this.tvSearchHistoryTitle = tvSearchHistoryTitle;
    this.vpSearchViewpager = vpSearchViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent so the root gets its layout parameters from it, but always with
   * attachToParent false, then adds the root by hand when asked. parent must be non-null whenever
   * attachToParent is true, because otherwise the addView call throws a NullPointerException.
   */
  @NonNull
  public static SearchRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order. id always holds the ID of the lookup in progress, so
   * on failure it names the first missing view rather than a later one.
   */
  @NonNull
  public static SearchRecommendLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this labelled block, which skips the return and reaches the
    // error path below with id still set.
    missingId: {
      id = R.id.cl_search_history;
      ConstraintLayout clSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (clSearchHistory == null) {
        break missingId;
      }

      id = R.id.cl_search_tab;
      ConstraintLayout clSearchTab = ViewBindings.findChildViewById(rootView, id);
      if (clSearchTab == null) {
        break missingId;
      }

      id = R.id.flv_search_history_list;
      FlowLayout flvSearchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (flvSearchHistoryList == null) {
        break missingId;
      }

      id = R.id.iv_search_delete;
      ImageView ivSearchDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDelete == null) {
        break missingId;
      }

      id = R.id.stl_search_tab;
      SmartTabLayout stlSearchTab = ViewBindings.findChildViewById(rootView, id);
      if (stlSearchTab == null) {
        break missingId;
      }

      id = R.id.tv_search_history_title;
      TextView tvSearchHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.vp_search_viewpager;
      ViewPagerMeasure vpSearchViewpager = ViewBindings.findChildViewById(rootView, id);
      if (vpSearchViewpager == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; any other root type raises
      // ClassCastException here, after all lookups have succeeded.
      return new SearchRecommendLayoutBinding((ConstraintLayout) rootView, clSearchHistory,
          clSearchTab, flvSearchHistoryList, ivSearchDelete, stlSearchTab, tvSearchHistoryTitle,
          vpSearchViewpager);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name, so the
    // message is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
