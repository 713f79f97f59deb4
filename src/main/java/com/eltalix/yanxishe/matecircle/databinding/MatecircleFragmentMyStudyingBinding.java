/*
 * Binds the my-studying fragment layout to typed fields: a course RecyclerView, an
 * XSwipeRefreshLayout, an empty-state view, and audio playback views (a CardView, an ImageView, a
 * LottieAnimationView and a TextView). inflate creates the view tree and always passes its root to
 * bind, so both routes share one lookup path. bind checks seven children by id in a fixed order.
 * It builds the binding only when every one exists, and otherwise throws naming the first missing
 * id.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.widget.TemplateLayoutEmpltyFragment;

public final class MatecircleFragmentMyStudyingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioPlayImage;

  @NonNull
  public final TemplateLayoutEmpltyFragment emptyLayout;

  /**
   * Bound from ll_audio_play; findChildViewById is generic, so if that view is not a CardView, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView audioPlayLayout;

  @NonNull
  public final LottieAnimationView audioPlayingAnimation;

  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView playAudioText;

  private MatecircleFragmentMyStudyingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioPlayImage, @NonNull TemplateLayoutEmpltyFragment emptyLayout,
      @NonNull CardView audioPlayLayout, @NonNull LottieAnimationView audioPlayingAnimation,
      @NonNull RecyclerView courseList, @NonNull XSwipeRefreshLayout refreshLayout,
      @NonNull TextView playAudioText) {
    this.rootView = rootView;
    this.audioPlayImage = audioPlayImage;
    this.emptyLayout = emptyLayout;
    this.audioPlayLayout = audioPlayLayout;
    this.audioPlayingAnimation = audioPlayingAnimation;
    this.courseList = courseList;
    this.refreshLayout = refreshLayout;
    this.playAudioText = playAudioText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleFragmentMyStudyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned root as the inflated layout rather than the parent;
    // attaching happens only through addView when attachToParent is set.
    View root = inflater.inflate(R.layout.matecircle_fragment_my_studying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleFragmentMyStudyingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.img_audio_play;
      ImageView audioPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayImage == null) {
        break missingId;
      }

      // The lookup order (image, empty layout, card, animation, list, refresh layout, text) fixes
      // which id is reported when more than one is missing.
      id = R.id.layoutEmpty;
      TemplateLayoutEmpltyFragment emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ll_audio_play;
      CardView audioPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayLayout == null) {
        break missingId;
      }

      id = R.id.lottie_autio_playing;
      LottieAnimationView audioPlayingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayingAnimation == null) {
        break missingId;
      }

      id = R.id.rv_courses;
      RecyclerView courseList = ViewBindings.findChildViewById(rootView, id);
      if (courseList == null) {
        break missingId;
      }

      id = R.id.sw_refresh;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_play_audio;
      TextView playAudioText = ViewBindings.findChildViewById(rootView, id);
      if (playAudioText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; the seven found views are passed
      // in the order of the constructor's parameters.
      return new MatecircleFragmentMyStudyingBinding((ConstraintLayout) rootView, audioPlayImage,
          emptyLayout, audioPlayLayout, audioPlayingAnimation, courseList, refreshLayout,
          playAudioText);
    }
    // Example: with layoutEmpty and tv_play_audio both absent, the block is left at layoutEmpty,
    // the second lookup, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
