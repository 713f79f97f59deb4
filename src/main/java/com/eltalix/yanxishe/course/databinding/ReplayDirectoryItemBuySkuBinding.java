/*
 * Inflates replay_directory_item_buy_sku and keeps ten of its views: five LinearLayouts (including
 * courseBuyButtonView), two ImageViews and three TextViews. inflate builds the tree and passes the
 * root to bind. bind fetches each view by id in a fixed order and creates the binding only after
 * all ten are found. A layout lacking any of these ids makes bind throw NullPointerException
 * naming the first absent id. Adding or renaming an id in the XML therefore needs a matching
 * field, constructor argument and lookup here.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

/**
 * Binding of replay_directory_item_buy_sku.xml, in the form ViewBinding generates.
 */
public final class ReplayDirectoryItemBuySkuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReplayinfo;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final LinearLayout llDoc;

  /**
   * Its resource id keeps the camel-case spelling courseBuyButtonView, unlike the snake-case ids
   * of the other views.
   */
  @NonNull
  public final LinearLayout courseBuyButtonView;

  @NonNull
  public final TextView tvJoinName;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind or inflate, which pass all ten views non-null.
   */
  private ReplayDirectoryItemBuySkuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llReplayinfo, @NonNull LinearLayout llDownload, @NonNull ImageView ivDownload, @NonNull LinearLayout llShare, @NonNull ImageView ivShare, @NonNull TextView tvShare, @NonNull LinearLayout llDoc, @NonNull LinearLayout courseBuyButtonView, @NonNull TextView tvJoinName, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.llReplayinfo = llReplayinfo;
    this.llDownload = llDownload;
    this.ivDownload = ivDownload;
    this.llShare = llShare;
    this.ivShare = ivShare;
    this.tvShare = tvShare;
    this.llDoc = llDoc;
    this.courseBuyButtonView = courseBuyButtonView;
    this.tvJoinName = tvJoinName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayDirectoryItemBuySkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayDirectoryItemBuySkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.replay_directory_item_buy_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayDirectoryItemBuySkuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the id
    // that was not found. For example, a missing iv_share leaves id = R.id.iv_share, and the
    // message names that resource.
    missingId: {
      id = R.id.ll_replayinfo;
      // The view class comes from the assigned type, so an id that exists on a different widget
      // class throws ClassCastException here instead of reaching the missing-id path.
      LinearLayout llReplayinfo = ViewBindings.findChildViewById(rootView, id);
      if (llReplayinfo == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.ll_doc;
      LinearLayout llDoc = ViewBindings.findChildViewById(rootView, id);
      if (llDoc == null) {
        break missingId;
      }

      id = R.id.courseBuyButtonView;
      LinearLayout courseBuyButtonView = ViewBindings.findChildViewById(rootView, id);
      if (courseBuyButtonView == null) {
        break missingId;
      }

      id = R.id.tv_join_name;
      TextView tvJoinName = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout.
      return new ReplayDirectoryItemBuySkuBinding((LinearLayout) rootView, llReplayinfo, llDownload, ivDownload, llShare, ivShare, tvShare, llDoc, courseBuyButtonView, tvJoinName, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
