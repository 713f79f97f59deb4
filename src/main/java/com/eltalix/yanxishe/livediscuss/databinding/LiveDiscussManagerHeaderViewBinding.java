/*
 * Binds a header LinearLayout holding a background-music control, a live-status area, a
 * prepare-to-start area, several TextView controls, a Lottie animation and a top background view.
 * inflate creates it from live_discuss_manager_header_view, and bind looks up thirteen children in
 * a fixed order. The first child not found stops the lookup, and its resource name goes into a
 * NullPointerException. Every field is final and set only by the private constructor, so a built
 * binding keeps pointing at the same views.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.BgMusicIconTextView;

public final class LiveDiscussManagerHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as the custom BgMusicIconTextView under layout_bg_music; the XML element with that ID
   * must be that class or a subclass.
   */
  @NonNull
  public final BgMusicIconTextView bgMusic;

  @NonNull
  public final ConstraintLayout liveStatusLayout;

  @NonNull
  public final LinearLayout prepareStartLayout;

  @NonNull
  public final TextView camera;

  /**
   * Filled from the ID tv_disconn_mick, whose spelling differs from the field name.
   */
  @NonNull
  public final TextView disconnMic;

  @NonNull
  public final TextView lianmaiOp;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final TextView liveTip;

  @NonNull
  public final TextView microphone;

  @NonNull
  public final TextView prepareFinish;

  @NonNull
  public final TextView prepareStart;

  /**
   * Filled from tv_wait_start, read as a LottieAnimationView rather than a TextView.
   */
  @NonNull
  public final LottieAnimationView waitStart;

  /**
   * Typed as plain View, so any view class at v_top_bg satisfies the lookup.
   */
  @NonNull
  public final View topBg;

  private LiveDiscussManagerHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull BgMusicIconTextView bgMusic, @NonNull ConstraintLayout liveStatusLayout,
      @NonNull LinearLayout prepareStartLayout, @NonNull TextView camera,
      @NonNull TextView disconnMic, @NonNull TextView lianmaiOp, @NonNull TextView liveStatus,
      @NonNull TextView liveTip, @NonNull TextView microphone, @NonNull TextView prepareFinish,
      @NonNull TextView prepareStart, @NonNull LottieAnimationView waitStart,
      @NonNull View topBg) {
    this.rootView = rootView;
    this.bgMusic = bgMusic;
    this.liveStatusLayout = liveStatusLayout;
    this.prepareStartLayout = prepareStartLayout;
    this.camera = camera;
    this.disconnMic = disconnMic;
    this.lianmaiOp = lianmaiOp;
    this.liveStatus = liveStatus;
    this.liveTip = liveTip;
    this.microphone = microphone;
    this.prepareFinish = prepareFinish;
    this.prepareStart = prepareStart;
    this.waitStart = waitStart;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussManagerHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params based on parent while
    // returning the inflated root itself, which bind requires.
    View root = inflater.inflate(R.layout.live_discuss_manager_header_view, parent, false);
    if (attachToParent) {
      // Added only after inflating, so the returned binding and the attached view are the same
      // object.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDiscussManagerHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the constructor's parameters; for example, if both tv_camera and
    // tv_live_tip are absent, the break happens at tv_camera, so the error names only that one.
    missingId: {
      id = R.id.layout_bg_music;
      BgMusicIconTextView bgMusic = ViewBindings.findChildViewById(rootView, id);
      if (bgMusic == null) {
        break missingId;
      }

      id = R.id.layout_live_status;
      ConstraintLayout liveStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusLayout == null) {
        break missingId;
      }

      id = R.id.layout_prepare_start;
      LinearLayout prepareStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (prepareStartLayout == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.tv_disconn_mick;
      TextView disconnMic = ViewBindings.findChildViewById(rootView, id);
      if (disconnMic == null) {
        break missingId;
      }

      id = R.id.tv_lianmai_op;
      TextView lianmaiOp = ViewBindings.findChildViewById(rootView, id);
      if (lianmaiOp == null) {
        break missingId;
      }

      id = R.id.tv_live_status;
      TextView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.tv_live_tip;
      TextView liveTip = ViewBindings.findChildViewById(rootView, id);
      if (liveTip == null) {
        break missingId;
      }

      id = R.id.tv_microphone;
      TextView microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.tv_prepare_finish;
      TextView prepareFinish = ViewBindings.findChildViewById(rootView, id);
      if (prepareFinish == null) {
        break missingId;
      }

      id = R.id.tv_prepare_start;
      TextView prepareStart = ViewBindings.findChildViewById(rootView, id);
      if (prepareStart == null) {
        break missingId;
      }

      id = R.id.tv_wait_start;
      LottieAnimationView waitStart = ViewBindings.findChildViewById(rootView, id);
      if (waitStart == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when bind is handed a root of another
      // type.
      return new LiveDiscussManagerHeaderViewBinding((LinearLayout) rootView, bgMusic,
          liveStatusLayout, prepareStartLayout, camera, disconnMic, lianmaiOp, liveStatus, liveTip,
          microphone, prepareFinish, prepareStart, waitStart, topBg);
    }
    // Reachable only through a break, at which point id is the ID that failed; getResourceName
    // yields its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
