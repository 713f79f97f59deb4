/*
 * Typed holder for a ConstraintLayout list row and three of its children. bind looks up the
 * ComposeView action area, then the time TextView, then the title TextView, by id in that order.
 * It either returns a holder or throws, naming the first view it could not find.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;

public final class ItemDiscussAiHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView actionArea;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind after all three lookups have returned non-null
   * views.
   */
  private ItemDiscussAiHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView actionArea, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionArea = actionArea;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussAiHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_action_area;
      ComposeView actionArea = ViewBindings.findChildViewById(rootView, id);
      if (actionArea == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout; any other type fails with
      // ClassCastException even when all children were found.
      return new ItemDiscussAiHistoryBinding((ConstraintLayout) rootView, actionArea, timeText,
          titleText);
    }
    // Turns the int id into its full resource name, such as one ending in id/tv_title when only
    // the title view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
