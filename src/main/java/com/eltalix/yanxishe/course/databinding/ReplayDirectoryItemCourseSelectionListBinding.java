/*
 * Inflates replay_directory_item_course_selection_list and holds its ReplaySelectionListView and a
 * TextView. inflate creates the tree and hands its root to bind. bind finds selection_list_view,
 * then tv_total, and throws NullPointerException with the resource name of the first one it cannot
 * find.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplaySelectionListView;

/**
 * Binding of replay_directory_item_course_selection_list.xml, in the form ViewBinding generates.
 */
public final class ReplayDirectoryItemCourseSelectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom ReplaySelectionListView, so the XML element with this id must be that
   * class or a subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final ReplaySelectionListView selectionListView;

  @NonNull
  public final TextView tvTotal;

  private ReplayDirectoryItemCourseSelectionListBinding(@NonNull LinearLayout rootView,
      @NonNull ReplaySelectionListView selectionListView, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.selectionListView = selectionListView;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayDirectoryItemCourseSelectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayDirectoryItemCourseSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the root the parent's layout
    // params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.replay_directory_item_course_selection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayDirectoryItemCourseSelectionListBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each lookup so the error path after the block can report
    // exactly which view was absent.
    missingId: {
      id = R.id.selection_list_view;
      ReplaySelectionListView selectionListView = ViewBindings.findChildViewById(rootView, id);
      if (selectionListView == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new ReplayDirectoryItemCourseSelectionListBinding((LinearLayout) rootView,
          selectionListView, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
