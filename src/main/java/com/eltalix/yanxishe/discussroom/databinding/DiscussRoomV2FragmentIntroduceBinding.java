/*
 * Holds typed references to the introduce panel: a root ConstraintLayout with ten named children,
 * among them a SwipBackHalfLayout, three LinearLayouts, a FrameLayout and three TextViews. inflate
 * builds the tree from R.layout.discuss_room_v2_fragment_introduce and passes the root to bind.
 * bind fetches the children one by one in a fixed order and builds the instance only if every
 * lookup succeeds. A failure throws an exception naming the first absent id in that order.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.widget.SwipBackHalfLayout;

public final class DiscussRoomV2FragmentIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout llContent;

  /**
   * llSteps is a LinearLayout that callers can fill with step rows; this class adds no rows
   * itself.
   */
  @NonNull
  public final LinearLayout llSteps;

  /**
   * Typed as the custom SwipBackHalfLayout, so the layout must declare swipback_layout with that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final SwipBackHalfLayout swipbackLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final View vTop;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DiscussRoomV2FragmentIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutBottom, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSteps,
      @NonNull SwipBackHalfLayout swipbackLayout, @NonNull View topLine,
      @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull TextView tvTotalDuration,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.llContent = llContent;
    this.llSteps = llSteps;
    this.swipbackLayout = swipbackLayout;
    this.topLine = topLine;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvTotalDuration = tvTotalDuration;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.discuss_room_v2_fragment_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2FragmentIntroduceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_steps;
      LinearLayout llSteps = ViewBindings.findChildViewById(rootView, id);
      if (llSteps == null) {
        break missingId;
      }

      // The result of findChildViewById is assigned to a SwipBackHalfLayout variable; a view of
      // another type under this id fails with a ClassCastException, not the missing-view message.
      id = R.id.swipback_layout;
      SwipBackHalfLayout swipbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipbackLayout == null) {
        break missingId;
      }

      // topLine and vTop are plain Views, so they match any widget type declared with these ids.
      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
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

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which is the alphabetical order of the lookups
      // above; the root must be a ConstraintLayout.
      return new DiscussRoomV2FragmentIntroduceBinding((ConstraintLayout) rootView, layoutBottom,
          layoutTop, llContent, llSteps, swipbackLayout, topLine, tvContent, tvTitle,
          tvTotalDuration, vTop);
    }
    // If, say, both ll_steps and tv_title are missing, only ll_steps is reported, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
