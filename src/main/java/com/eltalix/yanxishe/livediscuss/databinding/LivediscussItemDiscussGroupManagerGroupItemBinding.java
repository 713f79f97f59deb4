/*
 * Binds one group row of the group manager list: a ConstraintLayout root with an expand icon and
 * text views for entering, member count and group name. Only bind is offered, so callers must pass
 * a view already built from the matching layout. bind finds the four children in order and throws
 * a NullPointerException naming the first one that is missing.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LivediscussItemDiscussGroupManagerGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvGroupMemberNum;

  @NonNull
  public final TextView tvGroupName;

  private LivediscussItemDiscussGroupManagerGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExpand, @NonNull TextView tvEnter, @NonNull TextView tvGroupMemberNum,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.tvEnter = tvEnter;
    this.tvGroupMemberNum = tvGroupMemberNum;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussItemDiscussGroupManagerGroupItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one is reported by name.
    int id;
    // A break skips the return and falls to the throw, where id still holds the ID whose lookup
    // returned null; for example, if tv_enter is missing, tv_group_member_num and tv_group_name
    // are never looked up.
    missingId: {
      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      TextView tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tv_group_member_num;
      TextView tvGroupMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberNum == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast fails even after all lookups succeed.
      return new LivediscussItemDiscussGroupManagerGroupItemBinding((ConstraintLayout) rootView,
          ivExpand, tvEnter, tvGroupMemberNum, tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
