/*
 * Binds a ConstraintLayout-rooted search result bar made of a close icon, a
 * ContentLoadingProgressBar and two text views. inflate builds the view tree from
 * course_weight_syncdoc_search_result and passes its root to bind. bind requires all four children
 * and returns a holder whose fields are final, or throws an error naming the first absent child.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseWeightSyncdocSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * ContentLoadingProgressBar is the AndroidX bar that delays showing and hiding to avoid brief
   * flashes; this field is the binding's only handle to it.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView resultNumText;

  @NonNull
  public final TextView searchKeyText;

  private CourseWeightSyncdocSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView resultNumText, @NonNull TextView searchKeyText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.progressBar = progressBar;
    this.resultNumText = resultNumText;
    this.searchKeyText = searchKeyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseWeightSyncdocSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root while attaching is left to the step below, so
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.course_weight_syncdoc_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseWeightSyncdocSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // If iv_close and progress_bar are both absent, the first lookup fails, id stays
    // R.id.iv_close, and the exception reports only that name.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_result_num_str;
      TextView resultNumText = ViewBindings.findChildViewById(rootView, id);
      if (resultNumText == null) {
        break missingId;
      }

      id = R.id.tv_search_key;
      TextView searchKeyText = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyText == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new CourseWeightSyncdocSearchResultBinding((ConstraintLayout) rootView, closeIcon,
          progressBar, resultNumText, searchKeyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
