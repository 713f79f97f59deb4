/*
 * Wraps an already-inflated view whose children are two LinearLayout groups, two TextViews, a
 * Lottie animation view and a web image. Only bind is offered, so the caller supplies the view,
 * and the root is kept as a plain View without a cast, letting any container type serve as root as
 * long as all six IDs resolve beneath it.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;

public final class ObvoTroDynamicActViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout commentInfo;

  @NonNull
  public final LinearLayout helloInfo;

  @NonNull
  public final LottieAnimationView helloAnimation;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView helloCount;

  @NonNull
  public final WebImageView commonImage;

  private ObvoTroDynamicActViewBinding(@NonNull View rootView,
      @NonNull LinearLayout commentInfo, @NonNull LinearLayout helloInfo,
      @NonNull LottieAnimationView helloAnimation, @NonNull TextView commentCount,
      @NonNull TextView helloCount, @NonNull WebImageView commonImage) {
    this.rootView = rootView;
    this.commentInfo = commentInfo;
    this.helloInfo = helloInfo;
    this.helloAnimation = helloAnimation;
    this.commentCount = commentCount;
    this.helloCount = helloCount;
    this.commonImage = commonImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Finds the six children in the order written below; a missing one stops the search, so if
   * ll_comment_info and ll_hello_info are found but lottile_hello is not, id holds
   * R.id.lottile_hello and the NullPointerException names it.
   */
  @NonNull
  public static ObvoTroDynamicActViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_comment_info;
      LinearLayout commentInfo = ViewBindings.findChildViewById(rootView, id);
      if (commentInfo == null) {
        break missingId;
      }

      id = R.id.ll_hello_info;
      LinearLayout helloInfo = ViewBindings.findChildViewById(rootView, id);
      if (helloInfo == null) {
        break missingId;
      }

      id = R.id.lottile_hello;
      LottieAnimationView helloAnimation = ViewBindings.findChildViewById(rootView, id);
      if (helloAnimation == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.tv_hello_num;
      TextView helloCount = ViewBindings.findChildViewById(rootView, id);
      if (helloCount == null) {
        break missingId;
      }

      id = R.id.webimg_common;
      WebImageView commonImage = ViewBindings.findChildViewById(rootView, id);
      if (commonImage == null) {
        break missingId;
      }

      return new ObvoTroDynamicActViewBinding(rootView, commentInfo, helloInfo, helloAnimation,
          commentCount, helloCount, commonImage);
    }
    // This String local reuses the block label's name, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
