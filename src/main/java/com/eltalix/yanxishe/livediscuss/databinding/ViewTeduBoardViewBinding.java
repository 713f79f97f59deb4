/*
 * Binds six child views under a FrameLayout root, among them a MarqueeView, an
 * InterceptTouchFrameLayout and a TEduBoardVideoPlayController. inflate creates the tree from its
 * layout resource, optionally adds it to the parent, then always goes through bind. bind checks
 * each id in turn and either returns a fully populated binding or throws for the first id that has
 * no matching view.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.InterceptTouchFrameLayout;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.TEduBoardVideoPlayController;
import com.eltalix.yanxishe.widget.MarqueeView;

public final class ViewTeduBoardViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MarqueeView announcement;

  @NonNull
  public final InterceptTouchFrameLayout boardContainer;

  @NonNull
  public final LinearLayout pptControl;

  @NonNull
  public final TEduBoardVideoPlayController videoControl;

  @NonNull
  public final TextView pptIndex;

  @NonNull
  public final TextView refreshText;

  /**
   * pptIndex and refreshText are both TextViews, so swapping them in the call from bind would
   * compile and bind the wrong views.
   */
  private ViewTeduBoardViewBinding(@NonNull FrameLayout rootView,
      @NonNull MarqueeView announcement, @NonNull InterceptTouchFrameLayout boardContainer,
      @NonNull LinearLayout pptControl,
      @NonNull TEduBoardVideoPlayController videoControl, @NonNull TextView pptIndex,
      @NonNull TextView refreshText) {
    this.rootView = rootView;
    this.announcement = announcement;
    this.boardContainer = boardContainer;
    this.pptControl = pptControl;
    this.videoControl = videoControl;
    this.pptIndex = pptIndex;
    this.refreshText = refreshText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeduBoardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToRoot stays false so the addView below
    // decides attachment, and bind receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.view_tedu_board_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeduBoardViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookup order is announcement, board container, PPT control, video control, PPT index,
    // refresh text. If both tv_ppt_index and tv_refresh are absent, the break happens at
    // tv_ppt_index, so only that name appears in the message.
    missingId: {
      id = R.id.announcement;
      MarqueeView announcement = ViewBindings.findChildViewById(rootView, id);
      if (announcement == null) {
        break missingId;
      }

      id = R.id.layout_board_container;
      InterceptTouchFrameLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.layout_ppt_control;
      LinearLayout pptControl = ViewBindings.findChildViewById(rootView, id);
      if (pptControl == null) {
        break missingId;
      }

      id = R.id.layout_video_control;
      TEduBoardVideoPlayController videoControl = ViewBindings.findChildViewById(rootView, id);
      if (videoControl == null) {
        break missingId;
      }

      id = R.id.tv_ppt_index;
      TextView pptIndex = ViewBindings.findChildViewById(rootView, id);
      if (pptIndex == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new ViewTeduBoardViewBinding((FrameLayout) rootView, announcement, boardContainer,
          pptControl, videoControl, pptIndex, refreshText);
    }
    // Only reached through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
