/*
 * Binds one member row in the group manager: a LinearLayout root with a rounded avatar image and a
 * name text view. Only bind is provided, and it takes a view the caller has already built. It
 * finds the avatar first, then the name, and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LivediscussItemDiscussGroupManagerGroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberName;

  private LivediscussItemDiscussGroupManagerGroupMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivMemberAvatar, @NonNull TextView tvMemberName) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussItemDiscussGroupManagerGroupMemberItemBinding bind(
      @NonNull View rootView) {
    // id holds the view being looked up, so the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_member_avatar;
      RoundedImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; both children have been found by this
      // point.
      return new LivediscussItemDiscussGroupManagerGroupMemberItemBinding((LinearLayout) rootView,
          ivMemberAvatar, tvMemberName);
    }
    // This is reached only through a break, with id set to the avatar's or the name's ID,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
