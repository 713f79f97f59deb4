/*
 * Binds the anchor live discussion layout to typed references to nine child views. inflate builds
 * the layout and passes its root to bind. bind looks up each required child by id and wraps them
 * all in one immutable holder. The lookup stops at the first id it cannot find and reports that id
 * by resource name in a NullPointerException, so a built instance never holds a null field. The
 * root must be a ConstraintLayout because bind casts it without a check. Both inflate and a direct
 * call to bind end in the same checks.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.BoardContainerFrameLayout;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.LianMaiHorizontalAnchorListView;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.TEduBoardView;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.TrtcLiveAnchorVideoComposingLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Each field is assigned once, in the private constructor, and only bind calls that constructor,
 * so an instance exists only after every lookup has succeeded.
 */
public final class LivediscussFragmentAnchorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrtcLiveAnchorVideoComposingLayout anchorVideoComposingLayout;

  @NonNull
  public final TEduBoardView boardView;

  @NonNull
  public final ImageView imageTxControllerFullScreen;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final BoardContainerFrameLayout layoutBoardContainer;

  @NonNull
  public final FrameLayout layoutTitle;

  @NonNull
  public final LianMaiHorizontalAnchorListView lianMaiHorizontalAnchorListView;

  @NonNull
  public final TXCloudVideoView mainLiveCloudView;

  private LivediscussFragmentAnchorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrtcLiveAnchorVideoComposingLayout anchorVideoComposingLayout,
      @NonNull TEduBoardView boardView, @NonNull ImageView imageTxControllerFullScreen,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull BoardContainerFrameLayout layoutBoardContainer, @NonNull FrameLayout layoutTitle,
      @NonNull LianMaiHorizontalAnchorListView lianMaiHorizontalAnchorListView,
      @NonNull TXCloudVideoView mainLiveCloudView) {
    this.rootView = rootView;
    this.anchorVideoComposingLayout = anchorVideoComposingLayout;
    this.boardView = boardView;
    this.imageTxControllerFullScreen = imageTxControllerFullScreen;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layoutBoardContainer = layoutBoardContainer;
    this.layoutTitle = layoutTitle;
    this.lianMaiHorizontalAnchorListView = lianMaiHorizontalAnchorListView;
    this.mainLiveCloudView = mainLiveCloudView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // the view bind needs. parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.livediscuss_fragment_anchor, parent, false);
    // Attaching happens by hand after inflation, and addView is called on parent directly, so
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentAnchorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Every failed lookup breaks out of this labelled block while id still holds the failing id.
    // Only the path where all nine lookups succeed reaches the return, so the code after the block
    // runs only when a view is missing.
    missingId: {
      id = R.id.anchor_video_composing_layout;
      // findChildViewById returns null when no view under rootView has the id. Its generic result
      // is assigned to the declared type, so a view of a different class under this id fails with
      // a ClassCastException rather than a null.
      TrtcLiveAnchorVideoComposingLayout anchorVideoComposingLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorVideoComposingLayout == null) {
        break missingId;
      }

      id = R.id.board_view;
      TEduBoardView boardView = ViewBindings.findChildViewById(rootView, id);
      if (boardView == null) {
        break missingId;
      }

      id = R.id.image_tx_controller_full_screen;
      ImageView imageTxControllerFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imageTxControllerFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layout_board_container;
      BoardContainerFrameLayout layoutBoardContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoardContainer == null) {
        break missingId;
      }

      id = R.id.layout_title;
      FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.lianMaiHorizontalAnchorListView;
      LianMaiHorizontalAnchorListView lianMaiHorizontalAnchorListView = ViewBindings.findChildViewById(rootView, id);
      if (lianMaiHorizontalAnchorListView == null) {
        break missingId;
      }

      id = R.id.main_live_cloud_view;
      TXCloudVideoView mainLiveCloudView = ViewBindings.findChildViewById(rootView, id);
      if (mainLiveCloudView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root of the wrong type therefore shows
      // up as a ClassCastException only when no child is missing.
      return new LivediscussFragmentAnchorBinding((ConstraintLayout) rootView,
          anchorVideoComposingLayout, boardView, imageTxControllerFullScreen, ivBack, ivBg,
          layoutBoardContainer, layoutTitle, lianMaiHorizontalAnchorListView, mainLiveCloudView);
    }
    // getResourceName turns the int id back into its package:type/entry name. For example, if
    // iv_back is absent, the message ends in id/iv_back, and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
