/*
 * Inflates or binds a ConstraintLayout task card child and exposes its status button, round web
 * image, subtitle and title views. inflate loads the ai_school_task_card_child layout, optionally
 * adds it to a parent, then hands the new view to bind. bind fetches the four children by id in a
 * fixed order and calls the private constructor only when all are present; the first missing id is
 * turned into a NullPointerException naming it. Callers therefore get either a fully populated
 * binding or an exception, never a binding with null fields.
 */
package com.eltalix.yanxishe.course.databinding;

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
import com.eltalix.yanxishe.course.R;

public final class ObvoTroTaskCardChildBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statusButton;

  @NonNull
  public final RoundWebImageView imageView;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Called only from bind once all four lookups succeed, so every public field holds a non-null
   * view.
   */
  private ObvoTroTaskCardChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statusButton, @NonNull RoundWebImageView imageView,
      @NonNull TextView subTitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.statusButton = statusButton;
    this.imageView = imageView;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ObvoTroTaskCardChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than parent, which
    // is the view bind needs; the layout parameters are still generated from parent when one is
    // given.
    View root = inflater.inflate(R.layout.ai_school_task_card_child, parent, false);
    if (attachToParent) {
      // Adding the view here, after inflation, gives the same result as attaching during inflate
      // while keeping root as the return value.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the constructor call casts it; a view of another
   * type that holds all four ids throws ClassCastException.
   */
  @NonNull
  public static ObvoTroTaskCardChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // btn_status is typed as TextView here, so the layout's button must be a TextView or a
      // subclass of it.
      id = R.id.btn_status;
      TextView statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.iv_img;
      RoundWebImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ObvoTroTaskCardChildBinding((ConstraintLayout) rootView, statusButton, imageView,
          subTitleView, titleView);
    }
    // id identifies the first failed lookup; if iv_img is missing, its resource name is reported
    // and the two title lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
