/*
 * Binds the widget_join_study_guide_view layout. inflate builds the view tree and passes it to
 * bind, which looks up the cover image and the two text views by id and wraps them, with the root,
 * in a holder whose fields are all final. Callers then read those public fields instead of
 * searching the tree again.
 */
package com.eltalix.yanxishe.databinding;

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
import com.eltalix.yanxishe.R;

public final class WidgetJoinStudyGuideViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView coverImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  private WidgetJoinStudyGuideViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView coverImage, @NonNull TextView descText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetJoinStudyGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent can still supply layout params, then adds
    // the view by hand only when asked; in both cases the result goes through bind.
    View root = inflater.inflate(R.layout.widget_join_study_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetJoinStudyGuideViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order cover, description, title, and id is set before each one, so when
    // several views are absent the exception names the earliest of them.
    missingId: {
      id = R.id.iv_cover_img;
      RoundWebImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new WidgetJoinStudyGuideViewBinding((ConstraintLayout) rootView, coverImage, descText,
          titleText);
    }
    // Reached only by break; getResourceName turns the numeric id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
