/*
 * Holds typed references to the views of one good-work item layout. inflate builds the view tree
 * and hands it to bind. bind looks up seven required children by id and, when all are present,
 * passes them with the root to the private constructor. Callers then read the public final fields
 * and use getRoot to place the tree.
 */
package com.eltalix.yanxishe.goodworklib.databinding;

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

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.goodworklib.R;

public final class GoodWorkItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView avatarImage;

  @NonNull
  public final RoundWebImageView coverImage;

  @NonNull
  public final ImageView videoPlayIcon;

  @NonNull
  public final TextView anchorNameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView evaluateText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this constructor, so each field is set once to a view already checked as
   * non-null.
   */
  private GoodWorkItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView avatarImage, @NonNull RoundWebImageView coverImage,
      @NonNull ImageView videoPlayIcon, @NonNull TextView anchorNameText,
      @NonNull TextView contentText, @NonNull TextView evaluateText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.videoPlayIcon = videoPlayIcon;
    this.anchorNameText = anchorNameText;
    this.contentText = contentText;
    this.evaluateText = evaluateText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodWorkItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build layout params from
    // it without attaching. Attaching is done by addView only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.good_work_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodWorkItemViewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // A break out of this labeled block skips the constructor call and leaves id holding the id of
    // the view that was not found. For example, if the avatar is found but the cover image is
    // absent, id ends as the iv_cover id and the message names it.
    missingId: {
      id = R.id.iv_anchor_avatar;
      RoundWebImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundWebImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView anchorNameText = ViewBindings.findChildViewById(rootView, id);
      if (anchorNameText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_evaluate;
      TextView evaluateText = ViewBindings.findChildViewById(rootView, id);
      if (evaluateText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all seven children were found.
      return new GoodWorkItemViewBinding((ConstraintLayout) rootView, avatarImage, coverImage,
          videoPlayIcon, anchorNameText, contentText, evaluateText, titleText);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
