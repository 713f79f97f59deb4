/*
 * Binds the widget_live_high_grade_join_live_view layout, rooted in a LinearLayout, to two image
 * views and one text view. bind checks iv_lab1, iv_lab2 and tv_msg in that order and throws a
 * NullPointerException naming the first id it cannot find. inflate inflates the layout, adds it to
 * the parent if asked, then calls bind.
 */
package com.eltalix.yanxishe.course.databinding;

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

import com.eltalix.yanxishe.course.R;

public final class WidgetLiveHighGradeJoinLiveViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView lab1Image;

  @NonNull
  public final ImageView lab2Image;

  @NonNull
  public final TextView msgText;

  private WidgetLiveHighGradeJoinLiveViewBinding(@NonNull LinearLayout root,
      @NonNull ImageView lab1Image, @NonNull ImageView lab2Image, @NonNull TextView msgText) {
    this.root = root;
    this.lab1Image = lab1Image;
    this.lab2Image = lab2Image;
    this.msgText = msgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, the parent must be non-null, because the new view is added to it
   * directly.
   */
  @NonNull
  public static WidgetLiveHighGradeJoinLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_live_high_grade_join_live_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLiveHighGradeJoinLiveViewBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error message can name it; if iv_lab2 is missing, id is
    // R.id.iv_lab2 when the block is left, and tv_msg is never searched.
    int id;
    missingId: {
      id = R.id.iv_lab1;
      ImageView lab1Image = ViewBindings.findChildViewById(rootView, id);
      if (lab1Image == null) {
        break missingId;
      }

      id = R.id.iv_lab2;
      ImageView lab2Image = ViewBindings.findChildViewById(rootView, id);
      if (lab2Image == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      return new WidgetLiveHighGradeJoinLiveViewBinding((LinearLayout) rootView, lab1Image,
          lab2Image, msgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
