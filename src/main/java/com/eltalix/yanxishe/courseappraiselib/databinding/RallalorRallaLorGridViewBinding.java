/*
 * Holds typed references to the views of the rallalor_course_appraise_grid_view layout: an avatar
 * image, a recommended-course gallery and three text views under a ConstraintLayout root. inflate
 * builds that layout and hands its root to bind. bind looks up each child by id and either returns
 * a fully filled binding or throws, naming the first id it could not find. All fields are final,
 * so a binding stays tied to the one view tree it was bound from.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.rallalor.widget.RecommendedCourseGalleryView;
import com.eltalix.yanxishe.courseappraiselib.R;

public final class RallalorRallaLorGridViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RoundWebImageView avatar;

  @NonNull
  public final RecommendedCourseGalleryView recommendedCourseGallery;

  @NonNull
  public final TextView tvRecommended;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private RallalorRallaLorGridViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RoundWebImageView avatar,
      @NonNull RecommendedCourseGalleryView recommendedCourseGallery,
      @NonNull TextView tvRecommended, @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.recommendedCourseGallery = recommendedCourseGallery;
    this.tvRecommended = tvRecommended;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RallalorRallaLorGridViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // parent, and bind needs that root; parent still supplies the layout params. Passing true with
    // a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.rallalor_course_appraise_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RallalorRallaLorGridViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break id names the missing view. The
    // checks run in this order, so if the avatar and the title are both absent, the avatar's id is
    // the one reported.
    missingId: {
      id = R.id.iv_avatar;
      RoundWebImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.recommended_course_gallery_view;
      RecommendedCourseGalleryView recommendedCourseGallery = ViewBindings.findChildViewById(rootView, id);
      if (recommendedCourseGallery == null) {
        break missingId;
      }

      id = R.id.tv_recommended;
      TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommended == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new RallalorRallaLorGridViewBinding((ConstraintLayout) rootView, avatar,
          recommendedCourseGallery, tvRecommended, tvTitle, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
