/*
 * Binds the widget_live_normal_chat_thumb_view layout, rooted in a LinearLayout, to a divider
 * view, an image, a Lottie animation view and two text views. Callers get an instance from inflate
 * or bind. bind resolves five ids in sequence and stops with a NullPointerException at the first
 * missing one, so a returned binding always has all five fields set.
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

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.course.R;

public final class WidgetLiveNormalChatThumbViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Animation view from the Lottie library, found under the lottile_view id.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView thumbNumberText;

  @NonNull
  public final TextView thumbUserText;

  private WidgetLiveNormalChatThumbViewBinding(@NonNull LinearLayout root, @NonNull View divider,
      @NonNull ImageView thumbImage, @NonNull LottieAnimationView lottieView,
      @NonNull TextView thumbNumberText, @NonNull TextView thumbUserText) {
    this.root = root;
    this.divider = divider;
    this.thumbImage = thumbImage;
    this.lottieView = lottieView;
    this.thumbNumberText = thumbNumberText;
    this.thumbUserText = thumbUserText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without attaching and then calls addView itself when asked, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static WidgetLiveNormalChatThumbViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_live_normal_chat_thumb_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLiveNormalChatThumbViewBinding bind(@NonNull View rootView) {
    // After any break, id equals the lookup that failed; with divide and iv_image present but
    // lottile_view absent, the message names lottile_view.
    int id;
    missingId: {
      id = R.id.divide;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.lottile_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_thumb_number;
      TextView thumbNumberText = ViewBindings.findChildViewById(rootView, id);
      if (thumbNumberText == null) {
        break missingId;
      }

      id = R.id.tv_thumb_user;
      TextView thumbUserText = ViewBindings.findChildViewById(rootView, id);
      if (thumbUserText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WidgetLiveNormalChatThumbViewBinding((LinearLayout) rootView, divider, thumbImage,
          lottieView, thumbNumberText, thumbUserText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
