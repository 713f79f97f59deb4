/*
 * Inflates or binds the widget_nps_rating_view layout and keeps typed references to its rating bar
 * and title text. Both inflate overloads funnel into bind, which looks up each required child by
 * ID and builds the binding only when all are found. If a lookup fails, bind throws with the
 * resource name of the missing ID.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.commentlib.R;
import com.hedgehog.ratingbar.RatingBar;

public final class WidgetNpsRatingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatingBar ratingNps;

  @NonNull
  public final TextView tvNpsTitle;

  /**
   * The constructor is private, so instances only come from bind after both children have been
   * found.
   */
  private WidgetNpsRatingViewBinding(@NonNull RelativeLayout rootView, @NonNull RatingBar ratingNps,
      @NonNull TextView tvNpsTitle) {
    this.rootView = rootView;
    this.ratingNps = ratingNps;
    this.tvNpsTitle = tvNpsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNpsRatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNpsRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params, while
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.widget_nps_rating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNpsRatingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rating_nps;
      RatingBar ratingNps = ViewBindings.findChildViewById(rootView, id);
      if (ratingNps == null) {
        break missingId;
      }

      id = R.id.tv_nps_title;
      TextView tvNpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNpsTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, and any other root type fails here
      // with a ClassCastException.
      return new WidgetNpsRatingViewBinding((RelativeLayout) rootView, ratingNps, tvNpsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
