package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

/**
 * Binds a title row with a main title and a subtitle under a ConstraintLayout root. Both views are
 * required.
 */
public final class LiveDiscussGroupStartSetttingItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView subTitle;

  private LiveDiscussGroupStartSetttingItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitle, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The title is looked up first, so when both views are absent the error names tv_item_title.
   */
  @NonNull
  public static LiveDiscussGroupStartSetttingItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root view is a ConstraintLayout.
      return new LiveDiscussGroupStartSetttingItemTitleBinding((ConstraintLayout) rootView,
          itemTitle, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
