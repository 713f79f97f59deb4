/*
 * Holds typed references to one introduce-step row: a root ConstraintLayout with a step-name
 * TextView and a step-duration TextView. inflate builds the row from
 * R.layout.discuss_room_v2_introduce_step_view and passes its root to bind, which checks both
 * children and throws if either is missing. Each call to inflate creates a separate row, each with
 * its own binding.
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

public final class DiscussRoomV2IntroduceStepViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvStepDuration;

  @NonNull
  public final TextView tvStepName;

  private DiscussRoomV2IntroduceStepViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvStepDuration, @NonNull TextView tvStepName) {
    this.rootView = rootView;
    this.tvStepDuration = tvStepDuration;
    this.tvStepName = tvStepName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2IntroduceStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the row to parent only when attachToParent is true, so the same
    // code serves both creating and adding rows.
    View root = inflater.inflate(R.layout.discuss_room_v2_introduce_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2IntroduceStepViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The duration text is looked up before the name, so when both are missing the exception
      // names tv_step_duration.
      id = R.id.tv_step_duration;
      TextView tvStepDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDuration == null) {
        break missingId;
      }

      id = R.id.tv_step_name;
      TextView tvStepName = ViewBindings.findChildViewById(rootView, id);
      if (tvStepName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new DiscussRoomV2IntroduceStepViewBinding((ConstraintLayout) rootView, tvStepDuration,
          tvStepName);
    }
    // id holds whichever of the two lookups failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
