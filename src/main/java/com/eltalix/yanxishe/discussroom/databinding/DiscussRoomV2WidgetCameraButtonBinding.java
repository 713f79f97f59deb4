/*
 * Binds a camera-button layout, a ConstraintLayout with an icon image and a state text, to typed
 * fields. Callers can inflate the layout through inflate, which then calls bind on the new root.
 * They can also pass an already inflated view straight to bind, which finds both children by id
 * and throws a NullPointerException naming the first absent id.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.discussroom.R;

public final class DiscussRoomV2WidgetCameraButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView state;

  private DiscussRoomV2WidgetCameraButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView state) {
    this.rootView = rootView;
    this.icon = icon;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2WidgetCameraButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is the view bind must receive; attaching is done by hand below.
    View root = inflater.inflate(R.layout.discuss_room_v2_widget_camera_button, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2WidgetCameraButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    missingId: {
      id = R.id.iv_camera;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new DiscussRoomV2WidgetCameraButtonBinding((ConstraintLayout) rootView, icon, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
