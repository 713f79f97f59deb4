/*
 * Gives typed access to an item with a ConstraintLayout root. The item holds a ComposeView action
 * area and two text views for content and title. bind looks up the three children under the root
 * in order and builds the holder only when all of them exist, so the public fields are never null
 * once it returns.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class ReplayIntroItemSparkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ComposeView from Jetpack Compose is stored here, so its content is supplied as Compose UI
   * rather than as child views.
   */
  @NonNull
  public final ComposeView llActionArea;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ReplayIntroItemSparkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView llActionArea, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llActionArea = llActionArea;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayIntroItemSparkBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block and skips construction.
    missingId: {
      id = R.id.ll_action_area;
      // The found view is assigned to a ComposeView variable; a view with this ID of another class
      // fails with ClassCastException.
      ComposeView llActionArea = ViewBindings.findChildViewById(rootView, id);
      if (llActionArea == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ReplayIntroItemSparkBinding((ConstraintLayout) rootView, llActionArea, tvContent,
          tvTitle);
    }
    // If tv_content is absent, the message names tv_content, and tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
