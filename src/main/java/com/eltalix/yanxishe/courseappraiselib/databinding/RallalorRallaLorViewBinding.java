/*
 * Holds typed references to the views of the rallalor_course_appraise_view layout: an anchor
 * avatar and a cover, both RoundWebImageView, plus five text views for the anchor name, content,
 * praise description, recommended label and title. The root is a ConstraintLayout. inflate creates
 * the layout and passes its root to bind. bind resolves every child by id and builds the binding
 * only when all seven are found; otherwise it throws. The fields are final and are set once in the
 * private constructor.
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
import com.eltalix.yanxishe.courseappraiselib.R;

public final class RallalorRallaLorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RoundWebImageView anchorAvatar;

  @NonNull
  public final RoundWebImageView cover;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPraiseDes;

  @NonNull
  public final TextView tvRecommended;

  @NonNull
  public final TextView tvTitle;

  private RallalorRallaLorViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RoundWebImageView anchorAvatar, @NonNull RoundWebImageView cover,
      @NonNull TextView tvAnchorName, @NonNull TextView tvContent, @NonNull TextView tvPraiseDes,
      @NonNull TextView tvRecommended, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.anchorAvatar = anchorAvatar;
    this.cover = cover;
    this.tvAnchorName = tvAnchorName;
    this.tvContent = tvContent;
    this.tvPraiseDes = tvPraiseDes;
    this.tvRecommended = tvRecommended;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RallalorRallaLorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new layout's root rather than parent, and parent is
    // used only for layout params. When attachToParent is true, the view is added by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.rallalor_course_appraise_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RallalorRallaLorViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the absent view's id. For
    // example, if tv_content exists but tv_praise_des does not, id ends as R.id.tv_praise_des.
    // getResourceName then turns it into a package:type/entry string for the exception message.
    missingId: {
      id = R.id.iv_anchor_avatar;
      RoundWebImageView anchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (anchorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundWebImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_praise_des;
      TextView tvPraiseDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseDes == null) {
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

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new RallalorRallaLorViewBinding((ConstraintLayout) rootView, anchorAvatar,
          cover, tvAnchorName, tvContent, tvPraiseDes, tvRecommended, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
