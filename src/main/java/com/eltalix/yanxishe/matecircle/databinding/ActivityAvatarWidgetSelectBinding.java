/*
 * Holds typed references to the views of the activity_avatar_widget_select layout, whose root must
 * be a LinearLayout. The inflate overloads inflate that layout and pass the result to bind. bind
 * looks up each required child by ID in a fixed order and builds the binding only when all
 * thirteen are found. Callers get the root from getRoot and reach the children through public
 * final fields, which the private constructor sets once.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ActivityAvatarWidgetSelectBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWidgetPrew;

  @NonNull
  public final FrameLayout layoutPrew;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final FrameLayout toolBarLayout;

  @NonNull
  public final TextView tvPrew;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWidgetName;

  @NonNull
  public final TextView tvWidgetSource;

  @NonNull
  public final ViewPagerFixed viewpager;

  /**
   * Private, so instances come only from bind, which checks that every argument is non-null before
   * calling it.
   */
  private ActivityAvatarWidgetSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull ImageView ivWidgetPrew, @NonNull FrameLayout layoutPrew,
      @NonNull ConstraintLayout layoutTop, @NonNull SmartTabLayout tabs,
      @NonNull FrameLayout toolBarLayout, @NonNull TextView tvPrew, @NonNull TextView tvSave,
      @NonNull TextView tvTitle, @NonNull TextView tvWidgetName, @NonNull TextView tvWidgetSource,
      @NonNull ViewPagerFixed viewpager) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivWidgetPrew = ivWidgetPrew;
    this.layoutPrew = layoutPrew;
    this.layoutTop = layoutTop;
    this.tabs = tabs;
    this.toolBarLayout = toolBarLayout;
    this.tvPrew = tvPrew;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvWidgetName = tvWidgetName;
    this.tvWidgetSource = tvWidgetSource;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarWidgetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarWidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it uses parent only to build layout params;
    // attaching happens below, and parent must be non-null when attachToParent is true because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_avatar_widget_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a layout missing a required view fails here even after its root
    // was added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarWidgetSelectBinding bind(@NonNull View rootView) {
    // id always holds the most recently looked-up ID, so the error names the view whose lookup
    // failed. For example, if iv_avatar and iv_back are found but iv_widget_prew is not, the
    // message names iv_widget_prew and the later IDs are never checked.
    int id;
    // Each failed lookup breaks out of this labeled block; only reaching the return inside it
    // means all views were found.
    missingId: {
      id = R.id.iv_avatar;
      // findChildViewById searches beneath rootView and returns null when no view has the ID; the
      // assignment also casts the result, so a view of another class with that ID throws
      // ClassCastException.
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_widget_prew;
      ImageView ivWidgetPrew = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrew == null) {
        break missingId;
      }

      id = R.id.layout_prew;
      FrameLayout layoutPrew = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrew == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tabs;
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tool_bar_layout;
      FrameLayout toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_prew;
      TextView tvPrew = ViewBindings.findChildViewById(rootView, id);
      if (tvPrew == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_widget_name;
      TextView tvWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetName == null) {
        break missingId;
      }

      id = R.id.tv_widget_source;
      TextView tvWidgetSource = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSource == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerFixed viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level view is a LinearLayout; any other root type
      // throws ClassCastException.
      return new ActivityAvatarWidgetSelectBinding((LinearLayout) rootView, ivAvatar, ivBack,
          ivWidgetPrew, layoutPrew, layoutTop, tabs, toolBarLayout, tvPrew, tvSave, tvTitle,
          tvWidgetName, tvWidgetSource, viewpager);
    }
    // getResourceName turns the numeric ID into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
