/*
 * Binds the courseware-tip dialog layout: a title, a tip text, and close and play buttons, all
 * TextViews under a ConstraintLayout root. inflate inflates that layout and defers to bind. bind
 * finds each child by id in a fixed order and stops at the first one absent, throwing with that
 * id's resource name. Callers therefore never receive a binding with a null field.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnPlay;

  private BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTip, @NonNull TextView btnClose, @NonNull TextView btnPlay) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTip = tvTip;
    this.btnClose = btnClose;
    this.btnPlay = btnPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here; attaching happens separately so
    // that bind always runs on the new view itself.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_live_play_courseware_tip, parent, false);
    // Calling with true requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, so when several views are missing, only the first absent one
    // (tv_title before tv_tip, and so on) is named in the error.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      // The lookup result is typed by the local variable; if the layout had a non-TextView under
      // this id, the assignment would throw a ClassCastException rather than break.
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_play;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so the layout's top element must be one.
      return new BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding((ConstraintLayout) rootView, tvTitle, tvTip, btnClose, btnPlay);
    }
    // For example, without btn_play, the exception reads "Missing required view with ID: "
    // followed by the full resource name of btn_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
