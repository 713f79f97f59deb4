/*
 * Wraps the view tree of the discuss_room_v2_activity_discuss_room layout so callers reach its
 * children through typed final fields instead of repeated lookups. Control runs from either
 * inflate overload into bind. inflate builds the tree and may add it to a parent. bind finds every
 * required child under the root and passes them all to the private constructor. bind is also the
 * entry point when the tree already exists. The root must be a FrameLayout and every listed ID
 * must be present below it, or bind throws before any binding exists; once built, the object only
 * holds references.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomV2AnchorLayout;
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomV2CameraButton;
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomV2MuteButton;

public final class DiscussRoomV2ActivityDiscussRoomBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; getRoot returns it, and contentFrame holds the
   * very same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field except contentFrame holds the child whose ID is its name in snake case
   * (anchorLayout from R.id.anchor_layout); all are final and non-null once bind has returned.
   */
  @NonNull
  public final DiscussRoomV2AnchorLayout anchorLayout;

  /**
   * The custom widget types here must match what the layout declares for btn_camera and
   * btn_microphone, because findChildViewById's generic result is cast on assignment in bind and a
   * different view type throws ClassCastException there.
   */
  @NonNull
  public final DiscussRoomV2CameraButton btnCamera;

  @NonNull
  public final DiscussRoomV2MuteButton btnMicrophone;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so contentFrame and getRoot() are
   * one FrameLayout.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageButton imbFold;

  @NonNull
  public final ImageButton imbInspirationGuideClose;

  @NonNull
  public final ImageButton imbTopicClose;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRoomShare;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivStartFlow;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutFlowStep;

  @NonNull
  public final FrameLayout layoutInspiration;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final LinearLayout llCloseCountdown;

  @NonNull
  public final ConstraintLayout llGuideInspiration;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final FrameLayout popFramelayout;

  /**
   * Only the reference is kept; no adapter is set here, so the caller must supply one before the
   * list shows items.
   */
  @NonNull
  public final RecyclerView recyclerAlterContent;

  @NonNull
  public final RelativeLayout rlAlterContainer;

  @NonNull
  public final RelativeLayout rlTopicContainer;

  @NonNull
  public final TextView tvAiTips;

  @NonNull
  public final TextView tvAiuserAlter;

  @NonNull
  public final TextView tvCloseCountdown;

  @NonNull
  public final TextView tvCurrentDesc;

  @NonNull
  public final TextView tvFlowStep;

  @NonNull
  public final TextView tvFlowStepTime;

  @NonNull
  public final TextView tvGuideInviteUserSpeak;

  @NonNull
  public final TextView tvInspiration;

  @NonNull
  public final TextView tvInspirationGuideTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopicContent;

  @NonNull
  public final TextView tvUserInspiration;

  /**
   * Declared as plain View, so any View subclass placed under view_countdown_split satisfies the
   * lookup.
   */
  @NonNull
  public final View viewCountdownSplit;

  /**
   * Comes from another package; bind requires the view under webimg_aispark to be a WebImageView.
   */
  @NonNull
  public final WebImageView webimgAispark;

  /**
   * Private, so bind is the only way to build an instance. Arguments are positional and many share
   * a type (twelve are TextView), so swapping two in the bind call still compiles but wires the
   * wrong view to a field.
   */
  private DiscussRoomV2ActivityDiscussRoomBinding(@NonNull FrameLayout rootView,
      @NonNull DiscussRoomV2AnchorLayout anchorLayout, @NonNull DiscussRoomV2CameraButton btnCamera,
      @NonNull DiscussRoomV2MuteButton btnMicrophone, @NonNull Button btnSave,
      @NonNull Button btnShare, @NonNull ConstraintLayout content,
      @NonNull FrameLayout contentFrame, @NonNull ImageButton imbFold,
      @NonNull ImageButton imbInspirationGuideClose, @NonNull ImageButton imbTopicClose,
      @NonNull ImageView imgClose, @NonNull ImageView ivClose, @NonNull ImageView ivRoomShare, @NonNull ImageView ivShare,
      @NonNull ImageView ivStartFlow, @NonNull ConstraintLayout layoutBottom,
      @NonNull LinearLayout layoutFlowStep, @NonNull FrameLayout layoutInspiration,
      @NonNull ConstraintLayout layoutTitle, @NonNull LinearLayout llCloseCountdown,
      @NonNull ConstraintLayout llGuideInspiration, @NonNull LinearLayout llMenu,
      @NonNull FrameLayout popFramelayout, @NonNull RecyclerView recyclerAlterContent,
      @NonNull RelativeLayout rlAlterContainer, @NonNull RelativeLayout rlTopicContainer,
      @NonNull TextView tvAiTips, @NonNull TextView tvAiuserAlter,
      @NonNull TextView tvCloseCountdown, @NonNull TextView tvCurrentDesc, @NonNull TextView tvFlowStep,
      @NonNull TextView tvFlowStepTime, @NonNull TextView tvGuideInviteUserSpeak,
      @NonNull TextView tvInspiration, @NonNull TextView tvInspirationGuideTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTopicContent,
      @NonNull TextView tvUserInspiration, @NonNull View viewCountdownSplit,
      @NonNull WebImageView webimgAispark) {
    // Stores references only, with no null checks, because bind has already rejected any missing
    // child before calling this.
    this.rootView = rootView;
    this.anchorLayout = anchorLayout;
    this.btnCamera = btnCamera;
    this.btnMicrophone = btnMicrophone;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.content = content;
    this.contentFrame = contentFrame;
    this.imbFold = imbFold;
    this.imbInspirationGuideClose = imbInspirationGuideClose;
    this.imbTopicClose = imbTopicClose;
    this.imgClose = imgClose;
    this.ivClose = ivClose;
    this.ivRoomShare = ivRoomShare;
    this.ivShare = ivShare;
    this.ivStartFlow = ivStartFlow;
    this.layoutBottom = layoutBottom;
    this.layoutFlowStep = layoutFlowStep;
    this.layoutInspiration = layoutInspiration;
    this.layoutTitle = layoutTitle;
    this.llCloseCountdown = llCloseCountdown;
    this.llGuideInspiration = llGuideInspiration;
    this.llMenu = llMenu;
    this.popFramelayout = popFramelayout;
    this.recyclerAlterContent = recyclerAlterContent;
    this.rlAlterContainer = rlAlterContainer;
    this.rlTopicContainer = rlTopicContainer;
    this.tvAiTips = tvAiTips;
    this.tvAiuserAlter = tvAiuserAlter;
    this.tvCloseCountdown = tvCloseCountdown;
    this.tvCurrentDesc = tvCurrentDesc;
    this.tvFlowStep = tvFlowStep;
    this.tvFlowStepTime = tvFlowStepTime;
    this.tvGuideInviteUserSpeak = tvGuideInviteUserSpeak;
    this.tvInspiration = tvInspiration;
    this.tvInspirationGuideTitle = tvInspirationGuideTitle;
    this.tvTitle = tvTitle;
    this.tvTopicContent = tvTopicContent;
    this.tvUserInspiration = tvUserInspiration;
    this.viewCountdownSplit = viewCountdownSplit;
    this.webimgAispark = webimgAispark;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get FrameLayout methods
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent: the root's layout_* attributes get no
   * LayoutParams from a parent, and the root is not attached anywhere.
   */
  @NonNull
  public static DiscussRoomV2ActivityDiscussRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussRoomV2ActivityDiscussRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build LayoutParams from
    // the parent's type but still return the layout root itself; with true it would return the
    // parent, which bind cannot use.
    View root = inflater.inflate(R.layout.discuss_room_v2_activity_discuss_room, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent stays attached.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, including one inflated elsewhere; rootView must be a
   * FrameLayout, or the contentFrame cast and the constructor call throw ClassCastException.
   */
  @NonNull
  public static DiscussRoomV2ActivityDiscussRoomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block gives one exit for every failure: a failed lookup breaks out with id still
    // holding the ID just tried, and only the full success path returns from inside it.
    missingId: {
      // id is set before each lookup rather than after, so a break carries the failing ID out to
      // the error message.
      id = R.id.anchor_layout;
      DiscussRoomV2AnchorLayout anchorLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorLayout == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of ID, so when several children are missing, the error
      // names the first in that order (btn_save is reported before tv_title).
      id = R.id.btn_camera;
      DiscussRoomV2CameraButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_microphone;
      DiscussRoomV2MuteButton btnMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (btnMicrophone == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, and this cast runs only after anchor_layout
      // through content were found, so a missing earlier ID is reported even when the root is not
      // a FrameLayout.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.imb_fold;
      ImageButton imbFold = ViewBindings.findChildViewById(rootView, id);
      if (imbFold == null) {
        break missingId;
      }

      id = R.id.imb_inspiration_guide_close;
      ImageButton imbInspirationGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (imbInspirationGuideClose == null) {
        break missingId;
      }

      id = R.id.imb_topic_close;
      ImageButton imbTopicClose = ViewBindings.findChildViewById(rootView, id);
      if (imbTopicClose == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_room_share;
      ImageView ivRoomShare = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomShare == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_start_flow;
      ImageView ivStartFlow = ViewBindings.findChildViewById(rootView, id);
      if (ivStartFlow == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_flow_step;
      LinearLayout layoutFlowStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlowStep == null) {
        break missingId;
      }

      id = R.id.layout_inspiration;
      FrameLayout layoutInspiration = ViewBindings.findChildViewById(rootView, id);
      if (layoutInspiration == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_close_countdown;
      LinearLayout llCloseCountdown = ViewBindings.findChildViewById(rootView, id);
      if (llCloseCountdown == null) {
        break missingId;
      }

      id = R.id.ll_guide_inspiration;
      ConstraintLayout llGuideInspiration = ViewBindings.findChildViewById(rootView, id);
      if (llGuideInspiration == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.pop_framelayout;
      FrameLayout popFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (popFramelayout == null) {
        break missingId;
      }

      id = R.id.recycler_alter_content;
      RecyclerView recyclerAlterContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAlterContent == null) {
        break missingId;
      }

      id = R.id.rl_alter_container;
      RelativeLayout rlAlterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAlterContainer == null) {
        break missingId;
      }

      id = R.id.rl_topic_container;
      RelativeLayout rlTopicContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopicContainer == null) {
        break missingId;
      }

      id = R.id.tv_ai_tips;
      TextView tvAiTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTips == null) {
        break missingId;
      }

      id = R.id.tv_aiuser_alter;
      TextView tvAiuserAlter = ViewBindings.findChildViewById(rootView, id);
      if (tvAiuserAlter == null) {
        break missingId;
      }

      id = R.id.tv_close_countdown;
      TextView tvCloseCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseCountdown == null) {
        break missingId;
      }

      id = R.id.tv_current_desc;
      TextView tvCurrentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDesc == null) {
        break missingId;
      }

      id = R.id.tv_flow_step;
      TextView tvFlowStep = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowStep == null) {
        break missingId;
      }

      id = R.id.tv_flow_step_time;
      TextView tvFlowStepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowStepTime == null) {
        break missingId;
      }

      id = R.id.tv_guide_invite_user_speak;
      TextView tvGuideInviteUserSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideInviteUserSpeak == null) {
        break missingId;
      }

      id = R.id.tv_inspiration;
      TextView tvInspiration = ViewBindings.findChildViewById(rootView, id);
      if (tvInspiration == null) {
        break missingId;
      }

      id = R.id.tv_inspiration_guide_title;
      TextView tvInspirationGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInspirationGuideTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_content;
      TextView tvTopicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicContent == null) {
        break missingId;
      }

      id = R.id.tv_user_inspiration;
      TextView tvUserInspiration = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInspiration == null) {
        break missingId;
      }

      id = R.id.view_countdown_split;
      View viewCountdownSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewCountdownSplit == null) {
        break missingId;
      }

      id = R.id.webimg_aispark;
      // Last of the 39 ID lookups; falling through this check means every required child was
      // found.
      WebImageView webimgAispark = ViewBindings.findChildViewById(rootView, id);
      if (webimgAispark == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once as contentFrame.
      return new DiscussRoomV2ActivityDiscussRoomBinding((FrameLayout) rootView, anchorLayout,
          btnCamera, btnMicrophone, btnSave, btnShare, content, contentFrame, imbFold,
          imbInspirationGuideClose, imbTopicClose, imgClose, ivClose, ivRoomShare, ivShare, ivStartFlow,
          layoutBottom, layoutFlowStep, layoutInspiration, layoutTitle, llCloseCountdown,
          llGuideInspiration, llMenu, popFramelayout, recyclerAlterContent, rlAlterContainer,
          rlTopicContainer, tvAiTips, tvAiuserAlter, tvCloseCountdown, tvCurrentDesc, tvFlowStep, tvFlowStepTime,
          tvGuideInviteUserSpeak, tvInspiration, tvInspirationGuideTitle, tvTitle, tvTopicContent,
          tvUserInspiration, viewCountdownSplit, webimgAispark);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing btn_save yields a message ending in id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created, and the caller sees NullPointerException rather than a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
