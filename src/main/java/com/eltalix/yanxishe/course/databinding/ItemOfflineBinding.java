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

/**
 * Binding for a ConstraintLayout root with eleven required child views. All fields are final and
 * set only by the private constructor, so instances come from bind.
 */
public final class ItemOfflineBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same ConstraintLayout object as the root, because bind passes rootView for both.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivCoverElevation;

  @NonNull
  public final ImageView ivOfflineImage;

  @NonNull
  public final RelativeLayout rlImageCard;

  @NonNull
  public final CardView rlOffline;

  @NonNull
  public final TextView textItemCourseSmallIconSku;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOfflineName;

  @NonNull
  public final TextView tvOfflineSize;

  @NonNull
  public final TextView tvOfflineTag;

  @NonNull
  public final TextView tvTeacherPosition;

  /**
   * Stores the views as given without checks. bind calls this only after every lookup has returned
   * non-null.
   */
  private ItemOfflineBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layout, @NonNull ImageView ivChecked,
      @NonNull ImageView ivCoverElevation, @NonNull ImageView ivOfflineImage,
      @NonNull RelativeLayout rlImageCard, @NonNull CardView rlOffline,
      @NonNull TextView textItemCourseSmallIconSku, @NonNull TextView tvName,
      @NonNull TextView tvOfflineName, @NonNull TextView tvOfflineSize,
      @NonNull TextView tvOfflineTag, @NonNull TextView tvTeacherPosition) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.ivChecked = ivChecked;
    this.ivCoverElevation = ivCoverElevation;
    this.ivOfflineImage = ivOfflineImage;
    this.rlImageCard = rlImageCard;
    this.rlOffline = rlOffline;
    this.textItemCourseSmallIconSku = textItemCourseSmallIconSku;
    this.tvName = tvName;
    this.tvOfflineName = tvOfflineName;
    this.tvOfflineSize = tvOfflineSize;
    this.tvOfflineTag = tvOfflineTag;
    this.tvTeacherPosition = tvTeacherPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The outermost view, which is also the object held in layout.
    return rootLayout;
  }

  @NonNull
  public static ItemOfflineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any break leaves this block, skips the return and reaches the throw, with id holding the
    // lookup that failed.
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view exception.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // id must be set before each break. The throw reads it, and Java requires it to be
      // definitely assigned there.
      id = R.ViewIds.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.ViewIds.iv_cover_elevation;
      ImageView ivCoverElevation = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverElevation == null) {
        break missingId;
      }

      id = R.ViewIds.iv_offline_image;
      ImageView ivOfflineImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineImage == null) {
        break missingId;
      }

      id = R.ViewIds.rl_image_card;
      RelativeLayout rlImageCard = ViewBindings.findChildViewById(rootView, id);
      if (rlImageCard == null) {
        break missingId;
      }

      id = R.ViewIds.rl_offline;
      CardView rlOffline = ViewBindings.findChildViewById(rootView, id);
      if (rlOffline == null) {
        break missingId;
      }

      id = R.ViewIds.text_item_course_small_icon_sku;
      TextView textItemCourseSmallIconSku = ViewBindings.findChildViewById(rootView, id);
      if (textItemCourseSmallIconSku == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_offline_name;
      TextView tvOfflineName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_offline_size;
      TextView tvOfflineSize = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineSize == null) {
        break missingId;
      }

      id = R.ViewIds.tv_offline_tag;
      TextView tvOfflineTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTag == null) {
        break missingId;
      }

      id = R.ViewIds.tv_teacher_position;
      TextView tvTeacherPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherPosition == null) {
        break missingId;
      }

      return new ItemOfflineBinding((ConstraintLayout) rootView, layout, ivChecked, ivCoverElevation,
          ivOfflineImage, rlImageCard, rlOffline, textItemCourseSmallIconSku, tvName, tvOfflineName,
          tvOfflineSize, tvOfflineTag, tvTeacherPosition);
    }
    // Turns the numeric ID into a package:id/entry name. A missing tv_offline_tag gives "Missing
    // required view with ID: <package>:id/tv_offline_tag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
