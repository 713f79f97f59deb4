/*
 * Binds one list row under a ConstraintLayout holding a RoundWebImageView avatar, a user name and
 * two more TextViews. bind resolves iv_user_avatar, tv_lianmai, tv_permission_setting and
 * tv_user_name in that order. It builds the binding only when all four exist.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussManagerItemLianmaiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as RoundWebImageView; the assignment throws ClassCastException if the view at
   * iv_user_avatar is of another class.
   */
  @NonNull
  public final RoundWebImageView avatar;

  @NonNull
  public final TextView lianmai;

  @NonNull
  public final TextView permissionSetting;

  @NonNull
  public final TextView userName;

  private LiveDiscussManagerItemLianmaiBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView avatar, @NonNull TextView lianmai,
      @NonNull TextView permissionSetting, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.lianmai = lianmai;
    this.permissionSetting = permissionSetting;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussManagerItemLianmaiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on null, leaving id set to the missing ID for the
    // message built after it.
    missingId: {
      id = R.id.iv_user_avatar;
      RoundWebImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_lianmai;
      TextView lianmai = ViewBindings.findChildViewById(rootView, id);
      if (lianmai == null) {
        break missingId;
      }

      id = R.id.tv_permission_setting;
      TextView permissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (permissionSetting == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a root of any other type fails here even
      // when all four children were found.
      return new LiveDiscussManagerItemLianmaiBinding((ConstraintLayout) rootView, avatar, lianmai,
          permissionSetting, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
