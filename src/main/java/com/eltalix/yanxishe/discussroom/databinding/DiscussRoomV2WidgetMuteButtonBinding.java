/*
 * Binds a mute-button layout, a ConstraintLayout holding a UserVolumePromptView and a state text,
 * to typed fields. inflate builds the layout from its resource and hands the new root to bind.
 * bind looks up the volume prompt under iv_lottie_microphone and then the text under tv_state, and
 * throws a NullPointerException with the resource name of the first id not found.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.widget.UserVolumePromptView;

public final class DiscussRoomV2WidgetMuteButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserVolumePromptView volumePrompt;

  @NonNull
  public final TextView state;

  private DiscussRoomV2WidgetMuteButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserVolumePromptView volumePrompt, @NonNull TextView state) {
    this.rootView = rootView;
    this.volumePrompt = volumePrompt;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2WidgetMuteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent,
    // which is what bind needs; attaching happens by hand below.
    View root = inflater.inflate(R.layout.discuss_room_v2_widget_mute_button, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2WidgetMuteButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    missingId: {
      id = R.id.iv_lottie_microphone;
      UserVolumePromptView volumePrompt = ViewBindings.findChildViewById(rootView, id);
      if (volumePrompt == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must itself be a ConstraintLayout or
      // the cast fails.
      return new DiscussRoomV2WidgetMuteButtonBinding((ConstraintLayout) rootView, volumePrompt,
          state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
