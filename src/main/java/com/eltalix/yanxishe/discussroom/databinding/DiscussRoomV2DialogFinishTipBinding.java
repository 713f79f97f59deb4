/*
 * Holds typed references to the finish-tip dialog's root FrameLayout, two buttons, a countdown
 * text and a title text. Either inflate overload builds the view tree from
 * R.layout.discuss_room_v2_dialog_finish_tip and hands its root to bind. bind fetches the four
 * children by id in a fixed order and creates the instance only if none is missing. The
 * one-argument inflate supplies no parent, so the view is neither attached nor given a parent's
 * layout params.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.discussroom.R;

public final class DiscussRoomV2DialogFinishTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnGoMainRoom;

  @NonNull
  public final Button btnKnow;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTitle;

  private DiscussRoomV2DialogFinishTipBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnGoMainRoom, @NonNull Button btnKnow, @NonNull TextView tvCountdown,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGoMainRoom = btnGoMainRoom;
    this.btnKnow = btnKnow;
    this.tvCountdown = tvCountdown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2DialogFinishTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the branch that calls
    // parent.addView is never taken on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussRoomV2DialogFinishTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root; attaching is handled separately
    // just below.
    View root = inflater.inflate(R.layout.discuss_room_v2_dialog_finish_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2DialogFinishTipBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_go_main_room;
      Button btnGoMainRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnGoMainRoom == null) {
        break missingId;
      }

      id = R.id.btn_know;
      Button btnKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnKnow == null) {
        break missingId;
      }

      // tvCountdown is only a TextView reference here; nothing in this class updates its text.
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DiscussRoomV2DialogFinishTipBinding((FrameLayout) rootView, btnGoMainRoom, btnKnow,
          tvCountdown, tvTitle);
    }
    // Reached only after a break, with id still holding the first lookup that failed; for example,
    // if btn_know is absent, the message names btn_know and the later two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
