/*
 * Binds the widget_live_end_view layout, whose root is a ConstraintLayout, to typed fields for a
 * ComposeView, a close icon, a divider view, a Group and three text views. inflate creates the
 * view and passes it to bind. bind resolves seven ids in order, throws at the first absent one and
 * otherwise constructs the binding.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class WidgetLiveEndViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final View line;

  /**
   * Group is a ConstraintLayout helper view, so bind finds it by id like any child; it must be
   * present in the layout for binding to succeed.
   */
  @NonNull
  public final Group otherLiveGroup;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView liveTitle;

  private WidgetLiveEndViewBinding(@NonNull ConstraintLayout root, @NonNull ComposeView composeView,
      @NonNull ImageView closeIcon, @NonNull View line, @NonNull Group otherLiveGroup,
      @NonNull TextView backText, @NonNull TextView endText, @NonNull TextView liveTitle) {
    this.root = root;
    this.composeView = composeView;
    this.closeIcon = closeIcon;
    this.line = line;
    this.otherLiveGroup = otherLiveGroup;
    this.backText = backText;
    this.endText = endText;
    this.liveTitle = liveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true with a null parent, the call fails at parent.addView, so callers
   * that attach must pass the parent.
   */
  @NonNull
  public static WidgetLiveEndViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_live_end_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLiveEndViewBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so after a break it still holds the id that came back null.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.iv_live_finish_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The lookup is typed as a plain View, so any view type under the line id satisfies it.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.other_live_group;
      Group otherLiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherLiveGroup == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new WidgetLiveEndViewBinding((ConstraintLayout) rootView, composeView, closeIcon,
          line, otherLiveGroup, backText, endText, liveTitle);
    }
    // For example, a layout lacking tv_end fails after the first five lookups succeed, and the
    // message carries tv_end's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
