/*
 * Gives typed access to a section with a LinearLayout root. The section holds an avatar list
 * layout, a nested LinearLayout, an info text and a title. bind looks up the four children in a
 * fixed order and creates the holder only after every lookup succeeds, so each public field is
 * non-null. getRoot returns the view passed to bind, which is distinct from the nested
 * layoutMeanwhile container.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

public final class ReplayIntroItemMeanwhileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SDAvatarListLayout cvAvatarList;

  /**
   * A child container found by ID under the root, not the root itself.
   */
  @NonNull
  public final LinearLayout layoutMeanwhile;

  @NonNull
  public final TextView tvMeanwhileInfo;

  @NonNull
  public final TextView tvTitle;

  private ReplayIntroItemMeanwhileBinding(@NonNull LinearLayout rootView,
      @NonNull SDAvatarListLayout cvAvatarList, @NonNull LinearLayout layoutMeanwhile,
      @NonNull TextView tvMeanwhileInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvAvatarList = cvAvatarList;
    this.layoutMeanwhile = layoutMeanwhile;
    this.tvMeanwhileInfo = tvMeanwhileInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayIntroItemMeanwhileBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block means one of the four children was not found; construction is
    // skipped and the error path runs.
    missingId: {
      id = R.id.cv_avatar_list;
      SDAvatarListLayout cvAvatarList = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatarList == null) {
        break missingId;
      }

      id = R.id.layout_meanwhile;
      LinearLayout layoutMeanwhile = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeanwhile == null) {
        break missingId;
      }

      id = R.id.tv_meanwhile_info;
      TextView tvMeanwhileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMeanwhileInfo == null) {
        break missingId;
      }

      // tv_title is also used by other item layouts, but the search is limited to this root, so it
      // resolves to this layout's own title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ReplayIntroItemMeanwhileBinding((LinearLayout) rootView, cvAvatarList,
          layoutMeanwhile, tvMeanwhileInfo, tvTitle);
    }
    // For example, if cv_avatar_list is present but layout_meanwhile is absent, id is
    // R.id.layout_meanwhile and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
