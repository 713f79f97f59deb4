/*
 * Binds the header layout R.layout.view_ai_school_big_event_detail_header. inflate() builds the
 * tree and hands its root to bind(), which resolves six required children and stores them in final
 * fields: a WebImageView background, a RecyclerView, three TextViews and a plain View divider.
 * Construction succeeds only if all six are found, so no public field is ever null. The first
 * missing ID ends the lookup with a NullPointerException carrying its resource name.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;

public final class ViewObvoTroBigEventDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageView ivBackground;

  @NonNull
  public final RecyclerView rvBigEventDetail;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  /**
   * Private, so that only bind() constructs instances, after every child lookup has returned
   * non-null.
   */
  private ViewObvoTroBigEventDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageView ivBackground, @NonNull RecyclerView rvBigEventDetail,
      @NonNull TextView tvDescription, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.rvBigEventDetail = rvBigEventDetail;
    this.tvDescription = tvDescription;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is always inflated unattached and then added by hand, so parent may be null only when
   * attachToParent is false.
   */
  @NonNull
  public static ViewObvoTroBigEventDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ai_school_big_event_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewObvoTroBigEventDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; a null from any of them breaks out here with id left at that
    // view's ID, so the later lookups are skipped.
    missingId: {
      id = R.id.iv_background;
      WebImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.rv_big_event_detail;
      RecyclerView rvBigEventDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvBigEventDetail == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // vDivider is typed as View, so any view class carrying the v_divider ID passes this check.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, even though all six children
      // were already found.
      return new ViewObvoTroBigEventDetailHeaderBinding((ConstraintLayout) rootView, ivBackground,
          rvBigEventDetail, tvDescription, tvSubTitle, tvTitle, vDivider);
    }
    // Reached only by a break, with id naming the missing child; getResourceName converts it to a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
