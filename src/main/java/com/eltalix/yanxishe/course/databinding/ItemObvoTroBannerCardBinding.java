/*
 * Binds a card whose ConstraintLayout root holds a Banner and a HomeIndicator. bind looks up
 * R.id.home_indicator first and R.id.viewpager_banner second. It stops at the first one that is
 * absent and throws a NullPointerException naming that id. When both are found, it casts the root
 * and builds the binding.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.banner.Banner;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

public final class ItemObvoTroBannerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final HomeIndicator homeIndicator;

  /**
   * The constructor takes the indicator before the banner. This matches the lookup order in bind
   * rather than the field order, so callers must pass them in that sequence.
   */
  private ItemObvoTroBannerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeIndicator homeIndicator, @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
    this.homeIndicator = homeIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemObvoTroBannerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_indicator;
      HomeIndicator homeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager_banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      return new ItemObvoTroBannerCardBinding((ConstraintLayout) rootView, homeIndicator, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
