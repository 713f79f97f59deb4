/*
 * Inflates or binds an item layout with a ConstraintLayout root and two required TextViews,
 * keeping all three in final fields. The inflate overloads build the view tree from
 * R.layout.collect_fm_item and then always go through bind, which is the only path to the private
 * constructor. Bind checks each required child in turn and throws on the first absent one.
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

import com.eltalix.yanxishe.course.R;

/**
 * FmItem界面
 */
public final class CollectFmItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFmInfo;

  @NonNull
  public final TextView tvFmTitle;

  private CollectFmItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvFmInfo,
      @NonNull TextView tvFmTitle) {
    this.rootView = rootView;
    this.tvFmInfo = tvFmInfo;
    this.tvFmTitle = tvFmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static CollectFmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectFmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false so it never attaches; parent only supplies layout
    // params, and attaching happens below. attachToParent true with a null parent therefore fails
    // at addView.
    View root = inflater.inflate(R.layout.collect_fm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tv_fm_info and then tv_fm_title; if either is absent, its resource name goes into the
   * NullPointerException message.
   */
  @NonNull
  public static CollectFmItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_fm_info;
      TextView tvFmInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFmInfo == null) {
        break missingId;
      }

      id = R.id.tv_fm_title;
      TextView tvFmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFmTitle == null) {
        break missingId;
      }

      // Reached only when both children were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new CollectFmItemBinding((ConstraintLayout) rootView, tvFmInfo, tvFmTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
