/*
 * Binds the avatar-with-pendant layout: a ConstraintLayout root holding two RoundWebImageViews,
 * iv_anchor_avatar and iv_anchor_pendant. inflate creates the tree and passes it to bind, which
 * finds both children in turn and throws if either is missing.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.common.R;

public final class WidgetAvatarWithPendantViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView avatarView;

  @NonNull
  public final RoundWebImageView pendantView;

  private WidgetAvatarWithPendantViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView avatarView, @NonNull RoundWebImageView pendantView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.pendantView = pendantView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAvatarWithPendantViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only if requested, so a null parent
    // with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.widget_avatar_with_pendant_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAvatarWithPendantViewBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so it always names the lookup that broke out of the
    // block.
    int id;
    missingId: {
      id = R.id.iv_anchor_avatar;
      RoundWebImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Checked only after the avatar is found; if the avatar is present but the pendant is not,
      // id is R.id.iv_anchor_pendant when the exception is built.
      id = R.id.iv_anchor_pendant;
      RoundWebImageView pendantView = ViewBindings.findChildViewById(rootView, id);
      if (pendantView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WidgetAvatarWithPendantViewBinding((ConstraintLayout) rootView, avatarView,
          pendantView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
