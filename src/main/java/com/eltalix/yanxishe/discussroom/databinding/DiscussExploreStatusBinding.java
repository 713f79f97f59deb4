/*
 * Binds the explore status badge, a FrameLayout root holding a status row, a Lottie animation view
 * and a status TextView, to typed fields. Both inflate overloads end in bind, which looks the
 * three children up in order and throws, naming the first one absent.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.discussroom.R;

public final class DiscussExploreStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final LottieAnimationView lottieLiving;

  @NonNull
  public final TextView tvStatus;

  private DiscussExploreStatusBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutStatus, @NonNull LottieAnimationView lottieLiving, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.lottieLiving = lottieLiving;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussExploreStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussExploreStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the badge root rather than parent while parent still supplies layout
    // params; attachToParent true then adds it by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.discuss_explore_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussExploreStatusBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up: if lottie_living is missing, the block is left with it in
    // id, the message names lottie_living, and tv_status is not looked up.
    int id;
    missingId: {
      id = R.id.layout_status;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.lottie_living;
      LottieAnimationView lottieLiving = ViewBindings.findChildViewById(rootView, id);
      if (lottieLiving == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DiscussExploreStatusBinding((FrameLayout) rootView, layoutStatus, lottieLiving, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
