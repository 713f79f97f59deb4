/*
 * Binds an icon and a count text under a ConstraintLayout root. inflate builds the tree, attaches
 * it when asked, and calls bind. bind finds ic_trtc_manager and then tv_dot_num, throwing with the
 * name of the first one absent.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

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

import com.eltalix.yanxishe.livediscuss.R;

public final class ViewTrtcLiveManagerBtnViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView dotNum;

  /**
   * Only bind calls this, after both lookups return non-null.
   */
  private ViewTrtcLiveManagerBtnViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView dotNum) {
    this.rootView = rootView;
    this.icon = icon;
    this.dotNum = dotNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrtcLiveManagerBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.view_trtc_live_manager_btn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrtcLiveManagerBtnViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If the icon lookup fails, id is R.id.ic_trtc_manager and tv_dot_num is never searched.
    missingId: {
      id = R.id.ic_trtc_manager;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_dot_num;
      TextView dotNum = ViewBindings.findChildViewById(rootView, id);
      if (dotNum == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a ConstraintLayout.
      return new ViewTrtcLiveManagerBtnViewBinding((ConstraintLayout) rootView, icon, dotNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
