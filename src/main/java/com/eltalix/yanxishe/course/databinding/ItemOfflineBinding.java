/*
 * Binds one inflated item layout to typed fields. The static bind method takes the already
 * inflated root view and casts it to ConstraintLayout. It then looks up eleven required children
 * by resource ID and passes them to the private constructor, which stores them in public final
 * fields. If a lookup returns null, control leaves the labeled block and a NullPointerException
 * names that view's resource. getRoot hands back the same root view that bind received.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class ItemOfflineBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Not a child lookup: bind fills it with the cast root view itself, so it is identical to the
   * root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivCoverElevation;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RelativeLayout rlImageCard;

  @NonNull
  public final CardView rlOffline;

  @NonNull
  public final TextView tvSkuName;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvCacheInfo;

  @NonNull
  public final TextView seriesLabel;

  @NonNull
  public final TextView tvTeacherPosition;

  private ItemOfflineBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layout, @NonNull ImageView ivChecked,
      @NonNull ImageView ivCoverElevation, @NonNull ImageView ivCover,
      @NonNull RelativeLayout rlImageCard, @NonNull CardView rlOffline,
      @NonNull TextView tvSkuName, @NonNull TextView tvTeacherName,
      @NonNull TextView tvAlbumName, @NonNull TextView tvCacheInfo,
      @NonNull TextView seriesLabel, @NonNull TextView tvTeacherPosition) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.ivChecked = ivChecked;
    this.ivCoverElevation = ivCoverElevation;
    this.ivCover = ivCover;
    this.rlImageCard = rlImageCard;
    this.rlOffline = rlOffline;
    this.tvSkuName = tvSkuName;
    this.tvTeacherName = tvTeacherName;
    this.tvAlbumName = tvAlbumName;
    this.tvCacheInfo = tvCacheInfo;
    this.seriesLabel = seriesLabel;
    this.tvTeacherPosition = tvTeacherPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout and must contain every required ID below it;
   * otherwise this throws instead of returning a partial binding.
   */
  @NonNull
  public static ItemOfflineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The only normal way out of this block is the return; every break skips it and falls through
    // to the error path. Example: if iv_checked and iv_cover_elevation are found but iv_cover is
    // absent, id equals R.id.iv_cover at the break.
    missingId: {
      // A root of another type throws ClassCastException here, before any lookup, so that case
      // never reaches the missing-view message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The order of these lookups decides which ID is reported when several are missing: only the
      // first absent one in this sequence.
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_cover_elevation;
      ImageView ivCoverElevation = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverElevation == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rl_image_card;
      RelativeLayout rlImageCard = ViewBindings.findChildViewById(rootView, id);
      if (rlImageCard == null) {
        break missingId;
      }

      id = R.id.rl_offline;
      CardView rlOffline = ViewBindings.findChildViewById(rootView, id);
      if (rlOffline == null) {
        break missingId;
      }

      id = R.id.tv_sku_name;
      TextView tvSkuName = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_cache_info;
      TextView tvCacheInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheInfo == null) {
        break missingId;
      }

      id = R.id.series_label;
      TextView seriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (seriesLabel == null) {
        break missingId;
      }

      id = R.id.tv_teacher_position;
      TextView tvTeacherPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherPosition == null) {
        break missingId;
      }

      return new ItemOfflineBinding((ConstraintLayout) rootView, layout, ivChecked, ivCoverElevation,
          ivCover, rlImageCard, rlOffline, tvSkuName, tvTeacherName, tvAlbumName,
          tvCacheInfo, seriesLabel, tvTeacherPosition);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
