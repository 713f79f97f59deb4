/*
 * Gives typed access to a horizontal category list and its scroll bar inside a RelativeLayout
 * root. bind finds the list first and then the scroll bar, and throws with the name of the first
 * id that is missing. The binding is built only when both views exist, and getRoot returns the
 * view given to bind.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.HorizontallyRecycleView;
import com.eltalix.yanxishe.widget.RecyclerViewScrollBar;

public final class CourseDiscoveryItemFixedEntranceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under rv_categorys and looked up before scrollBar, so it is the one reported when both
   * are absent.
   */
  @NonNull
  public final HorizontallyRecycleView categoryList;

  @NonNull
  public final RecyclerViewScrollBar scrollBar;

  private CourseDiscoveryItemFixedEntranceBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontallyRecycleView categoryList, @NonNull RecyclerViewScrollBar scrollBar) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.scrollBar = scrollBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemFixedEntranceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.rv_categorys;
      HorizontallyRecycleView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.scroll_bar;
      RecyclerViewScrollBar scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      // The RelativeLayout cast follows both lookups, so a root of another type throws
      // ClassCastException here.
      return new CourseDiscoveryItemFixedEntranceBinding((RelativeLayout) rootView, categoryList,
          scrollBar);
    }
    // This line is reached only through a break, so id names whichever of the two lookups returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
