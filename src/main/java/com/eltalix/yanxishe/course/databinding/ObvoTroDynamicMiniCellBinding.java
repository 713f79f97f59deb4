/*
 * Binds an existing view holding a rounded web image, a TextView and an ImageView, keeping the
 * given View as root without casting. All three children must be present beneath the root or bind
 * throws a NullPointerException naming the first one missing.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;

public final class ObvoTroDynamicMiniCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundWebImageView cover;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView playIcon;

  private ObvoTroDynamicMiniCellBinding(@NonNull View rootView,
      @NonNull RoundWebImageView cover, @NonNull TextView content, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.cover = cover;
    this.content = content;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ObvoTroDynamicMiniCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ImageView is looked up first, so it is the one named when it and later children are
      // all missing; e.g. a view lacking img_play and tv_dynamic_content reports img_play.
      id = R.id.img_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.rwebimg_cover;
      RoundWebImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views.
      return new ObvoTroDynamicMiniCellBinding(rootView, cover, content, playIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
