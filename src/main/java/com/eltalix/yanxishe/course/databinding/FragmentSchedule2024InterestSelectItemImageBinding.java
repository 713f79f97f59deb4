/*
 * Binds an item layout whose FrameLayout root holds a WebImageView with id iv_intro and a TextView
 * with id tv_skip. bind is the only factory, so the caller inflates the view itself and passes in
 * its root. Binding succeeds only when both children are present.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;

public final class FragmentSchedule2024InterestSelectItemImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebImageView introImage;

  @NonNull
  public final TextView skipText;

  private FragmentSchedule2024InterestSelectItemImageBinding(@NonNull FrameLayout rootView,
      @NonNull WebImageView introImage, @NonNull TextView skipText) {
    this.rootView = rootView;
    this.introImage = introImage;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up iv_intro and then tv_skip; the first one not found leaves its id in id and ends in a
   * NullPointerException naming it. The root must be a FrameLayout, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentSchedule2024InterestSelectItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_intro;
      WebImageView introImage = ViewBindings.findChildViewById(rootView, id);
      if (introImage == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      return new FragmentSchedule2024InterestSelectItemImageBinding((FrameLayout) rootView,
          introImage, skipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
