/*
 * Binds the playback controls shown over a board video: a play ImageView, a SeekBar and a
 * current-time TextView. The root is the project's InterceptTouchFrameLayout rather than a stock
 * layout. inflate builds the layout and passes it to bind. bind finds the three children by id or
 * throws naming the first one missing.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.InterceptTouchFrameLayout;

public final class BigliveTrtcdiscussTeduBoardVideoPlayControllerBinding implements ViewBinding {
  @NonNull
  private final InterceptTouchFrameLayout rootView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView currentTimeText;

  private BigliveTrtcdiscussTeduBoardVideoPlayControllerBinding(@NonNull InterceptTouchFrameLayout rootView, @NonNull ImageView playButton, @NonNull SeekBar seekBar, @NonNull TextView currentTimeText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.seekBar = seekBar;
    this.currentTimeText = currentTimeText;
  }

  @Override
  @NonNull
  public InterceptTouchFrameLayout getRoot() {
    // getRoot returns the custom layout type, so callers can use its own methods without casting.
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussTeduBoardVideoPlayControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigliveTrtcdiscussTeduBoardVideoPlayControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a given parent only shapes the layout params.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_tedu_board_video_play_controller, parent, false);
    // Attaching with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussTeduBoardVideoPlayControllerBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when more than one view is absent:
    // iv_play, then seek_bar, then tv_current_time.
    missingId: {
      id = R.id.iv_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The view under seek_bar must be a SeekBar, or the implicit cast on assignment throws a
      // ClassCastException.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      // The layout's top element must be an InterceptTouchFrameLayout for this cast to succeed.
      return new BigliveTrtcdiscussTeduBoardVideoPlayControllerBinding((InterceptTouchFrameLayout) rootView, playButton, seekBar, currentTimeText);
    }
    // For example, with tv_current_time missing, the thrown message ends in that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
