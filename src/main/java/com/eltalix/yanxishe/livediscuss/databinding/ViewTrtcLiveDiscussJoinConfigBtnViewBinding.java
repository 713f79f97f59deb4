/*
 * Binds an icon and a label text under a LinearLayout root. inflate creates the root from its
 * layout resource and passes it to bind, which requires both children and returns a binding whose
 * getRoot is that root.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class ViewTrtcLiveDiscussJoinConfigBtnViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  private ViewTrtcLiveDiscussJoinConfigBtnViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.icon = icon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrtcLiveDiscussJoinConfigBtnViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root, not the parent. The parent still
    // supplies layout params, and a true attachToParent needs it non-null for addView.
    View root = inflater.inflate(R.layout.view_trtc_live_discuss_join_config_btn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrtcLiveDiscussJoinConfigBtnViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With iv_icon present and tv_name absent, id is R.id.tv_name at the break and the icon
    // already found is discarded.
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ViewTrtcLiveDiscussJoinConfigBtnViewBinding((LinearLayout) rootView, icon,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
