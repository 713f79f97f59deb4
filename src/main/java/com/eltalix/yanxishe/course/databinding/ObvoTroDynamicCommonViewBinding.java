/*
 * Binds an existing view holding a post header view, a status info view, two TextViews and a plain
 * View with ID view_split, all found by ID beneath a root kept as a plain View. bind is the only
 * way to build an instance, so its fields are non-null once construction succeeds.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAIPostHeaderView;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolCActStatusInfoView;

public final class ObvoTroDynamicCommonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView allInfo;

  @NonNull
  public final TextView comment;

  @NonNull
  public final HDAIPostHeaderView postHeader;

  @NonNull
  public final View split;

  @NonNull
  public final HDAISchoolCActStatusInfoView statusInfo;

  private ObvoTroDynamicCommonViewBinding(@NonNull View rootView, @NonNull TextView allInfo,
      @NonNull TextView comment, @NonNull HDAIPostHeaderView postHeader, @NonNull View split,
      @NonNull HDAISchoolCActStatusInfoView statusInfo) {
    this.rootView = rootView;
    this.allInfo = allInfo;
    this.comment = comment;
    this.postHeader = postHeader;
    this.split = split;
    this.statusInfo = statusInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ObvoTroDynamicCommonViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a different order from the constructor parameters: status info, header,
      // all-info text, comment text, then split. When several are missing, the earliest here is
      // reported, e.g. with both cact_status_view and tv_comment absent the message names
      // cact_status_view.
      id = R.id.cact_status_view;
      HDAISchoolCActStatusInfoView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }

      id = R.id.cv_post_header;
      HDAIPostHeaderView postHeader = ViewBindings.findChildViewById(rootView, id);
      if (postHeader == null) {
        break missingId;
      }

      id = R.id.tv_all_info;
      TextView allInfo = ViewBindings.findChildViewById(rootView, id);
      if (allInfo == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.view_split;
      View split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }

      // Arguments are reordered to match the constructor's parameter list, which differs from the
      // lookup order above.
      return new ObvoTroDynamicCommonViewBinding(rootView, allInfo, comment, postHeader, split,
          statusInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
