/*
 * Binds a ConstraintLayout root to four children found by id: a HorizontallyRecycleView, a
 * HorizontalScrollMoreLayout and two TextViews. The static bind method looks each one up in turn
 * and, only when all four are present, passes them to the private constructor, which stores them
 * in public final fields; getRoot hands back the root.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalScrollMoreLayout;
import com.eltalix.yanxishe.widget.HorizontallyRecycleView;

public final class ItemMemberLiveListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontallyRecycleView horRecyclerCourseList;

  @NonNull
  public final HorizontalScrollMoreLayout horScrollMoreLayout;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvItemDiscoveryTitleOperate;

  private ItemMemberLiveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontallyRecycleView horRecyclerCourseList,
      @NonNull HorizontalScrollMoreLayout horScrollMoreLayout, @NonNull TextView tvCardTitle,
      @NonNull TextView tvItemDiscoveryTitleOperate) {
    this.rootView = rootView;
    this.horRecyclerCourseList = horRecyclerCourseList;
    this.horScrollMoreLayout = horScrollMoreLayout;
    this.tvCardTitle = tvCardTitle;
    this.tvItemDiscoveryTitleOperate = tvItemDiscoveryTitleOperate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberLiveListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so if both hor_recycler_course_list
      // and tv_card_title are absent, the error names hor_recycler_course_list.
      id = R.id.hor_recycler_course_list;
      HorizontallyRecycleView horRecyclerCourseList = ViewBindings.findChildViewById(rootView, id);
      if (horRecyclerCourseList == null) {
        break missingId;
      }

      id = R.id.hor_scroll_more_layout;
      HorizontalScrollMoreLayout horScrollMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (horScrollMoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_discovery_title_operate;
      TextView tvItemDiscoveryTitleOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDiscoveryTitleOperate == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout only after all four children are found; a root
      // of another type fails here with ClassCastException.
      return new ItemMemberLiveListBinding((ConstraintLayout) rootView, horRecyclerCourseList,
          horScrollMoreLayout, tvCardTitle, tvItemDiscoveryTitleOperate);
    }
    // The id still held is the one that failed; getResourceName turns it into its
    // package-qualified resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
