/*
 * Gives typed access to a course selection section built on a RelativeLayout root. The section
 * holds a horizontal list view, a title text and a total text. bind looks up the three children in
 * a fixed order and builds the holder only when all of them exist. Callers then read the public
 * fields directly, and getRoot returns the original view.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.HorizontallyRecycleView;

public final class ReplayIntroItemCourseSelectionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontallyRecycleView rvCourseSelection;

  @NonNull
  public final TextView tvSelectionTitle;

  @NonNull
  public final TextView tvSelectionsTotal;

  private ReplayIntroItemCourseSelectionListBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontallyRecycleView rvCourseSelection, @NonNull TextView tvSelectionTitle,
      @NonNull TextView tvSelectionsTotal) {
    this.rootView = rootView;
    this.rvCourseSelection = rvCourseSelection;
    this.tvSelectionTitle = tvSelectionTitle;
    this.tvSelectionsTotal = tvSelectionsTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayIntroItemCourseSelectionListBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block means a child was not found, and control drops to the
    // exception after it.
    missingId: {
      id = R.id.rv_course_selection;
      // findChildViewById searches only under rootView, so an ID that appears in another layout
      // does not match here.
      HorizontallyRecycleView rvCourseSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvCourseSelection == null) {
        break missingId;
      }

      id = R.id.tv_selection_title;
      TextView tvSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_selections_total;
      TextView tvSelectionsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionsTotal == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast fail.
      return new ReplayIntroItemCourseSelectionListBinding((RelativeLayout) rootView,
          rvCourseSelection, tvSelectionTitle, tvSelectionsTotal);
    }
    // The check order decides what gets reported. If both tv_selection_title and
    // tv_selections_total are missing, the message names tv_selection_title, because it is checked
    // first and the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
