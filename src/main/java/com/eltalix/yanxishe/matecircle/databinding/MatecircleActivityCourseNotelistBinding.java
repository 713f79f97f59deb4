/*
 * Binds a layout whose root is a RelativeLayout to thirteen typed child views, so callers use
 * fields instead of repeated id lookups. Both inflate overloads end in bind. The one-argument form
 * passes a null parent. The three-argument form inflates without attaching, adds the result to the
 * parent only on request, then binds it. bind resolves every child id in a fixed order. It either
 * builds the binding through the private constructor or throws on the first id it cannot find, so
 * a returned binding never holds a null view.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;

/**
 * Only bind can create an instance, and every field is final, so one binding always refers to the
 * views of one inflated tree.
 */
public final class MatecircleActivityCourseNotelistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView selectCancelText;

  @NonNull
  public final TextView selectCountText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView titleText;

  private MatecircleActivityCourseNotelistBinding(@NonNull RelativeLayout rootView,
      @NonNull Button deleteButton, @NonNull Button shareButton, @NonNull FrameLayout container,
      @NonNull FrameLayout titleContainer, @NonNull ImageButton backButton,
      @NonNull ConstraintLayout bottomLayout, @NonNull RelativeLayout selectLayout,
      @NonNull RelativeLayout titleLayout, @NonNull TextView selectAllText,
      @NonNull TextView selectCancelText, @NonNull TextView selectCountText,
      @NonNull TextView shareText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
    this.container = container;
    this.titleContainer = titleContainer;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.selectLayout = selectLayout;
    this.titleLayout = titleLayout;
    this.selectAllText = selectAllText;
    this.selectCancelText = selectCancelText;
    this.selectCountText = selectCountText;
    this.shareText = shareText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleActivityCourseNotelistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's XML layout parameters are not turned into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleActivityCourseNotelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred here, so inflate returns the layout root itself rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.matecircle_activity_course_notelist, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleActivityCourseNotelistBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing id;
    // only a full pass reaches the return.
    missingId: {
      // Lookups run in this order, so if btn_delete and tv_title are both absent, only btn_delete
      // is reported.
      id = R.id.btn_delete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.imb_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rl_select;
      RelativeLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      id = R.id.tv_select_cancel;
      TextView selectCancelText = ViewBindings.findChildViewById(rootView, id);
      if (selectCancelText == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView selectCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectCountText == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A missing child is therefore reported ahead
      // of a root that is not a RelativeLayout, which would throw ClassCastException here.
      return new MatecircleActivityCourseNotelistBinding((RelativeLayout) rootView, deleteButton,
          shareButton, container, titleContainer, backButton, bottomLayout, selectLayout,
          titleLayout, selectAllText, selectCancelText, selectCountText, shareText, titleText);
    }
    // For example, leaving the block after the btn_share check gives the name of R.id.btn_share in
    // package:type/entry form. getResourceName throws Resources.NotFoundException if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
