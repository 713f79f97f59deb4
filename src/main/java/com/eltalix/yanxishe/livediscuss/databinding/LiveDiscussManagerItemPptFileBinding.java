/*
 * Binds a file row under a ConstraintLayout with four TextViews held in coursewareFile, play,
 * pptSource and share. bind finds each by its tv_ ID in that order. A missing view ends the search
 * and throws with that ID's resource name; otherwise the private constructor stores all four in
 * final fields.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussManagerItemPptFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coursewareFile;

  @NonNull
  public final TextView play;

  @NonNull
  public final TextView pptSource;

  @NonNull
  public final TextView share;

  private LiveDiscussManagerItemPptFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coursewareFile, @NonNull TextView play, @NonNull TextView pptSource,
      @NonNull TextView share) {
    this.rootView = rootView;
    this.coursewareFile = coursewareFile;
    this.play = play;
    this.pptSource = pptSource;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussManagerItemPptFileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a jump: a break skips the return and falls through to the throw,
    // with id naming the lookup that failed.
    missingId: {
      id = R.id.tv_courseware_file;
      TextView coursewareFile = ViewBindings.findChildViewById(rootView, id);
      if (coursewareFile == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.tv_ppt_source;
      TextView pptSource = ViewBindings.findChildViewById(rootView, id);
      if (pptSource == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new LiveDiscussManagerItemPptFileBinding((ConstraintLayout) rootView, coursewareFile,
          play, pptSource, share);
    }
    // For example, if only tv_share is absent, the first three lookups pass and the message names
    // the resource for tv_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
