/*
 * Binds one content row of the group start-setting list: a text and a check icon under a
 * ConstraintLayout root. inflate builds the row and passes it to bind. bind finds both children by
 * id and throws naming the first one missing, so a returned binding has both set.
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

public final class LiveDiscussGroupStartSetttingItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivCheck;

  private LiveDiscussGroupStartSetttingItemContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent, @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that a RecyclerView or other parent can attach it later; the parent is
    // used only for layout params.
    View root = inflater.inflate(R.layout.live_discuss_group_start_settting_item_content, parent, false);
    // With attachToParent true and no parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemContentBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup before it runs, so the throw below names exactly the view that was
    // not found.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.iv_check;
      // iv_check must be an ImageView in the layout, or the assignment's cast throws a
      // ClassCastException.
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout for this cast to pass.
      return new LiveDiscussGroupStartSetttingItemContentBinding((ConstraintLayout) rootView, tvContent, ivCheck);
    }
    // For example, if tv_content is present but iv_check is not, the message names iv_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
