/*
 * Gives typed access to the studyingList RecyclerView and two text labels under a ConstraintLayout
 * root, and also stores the root itself as layout. bind casts the root, looks up
 * recycler_studying_list, tv_more and tv_title in that order, and throws naming the first one that
 * is absent.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryItemRecentlyStudyingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind assigns the cast root here without any lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView studyingList;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView title;

  private CourseDiscoveryItemRecentlyStudyingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView studyingList, @NonNull TextView more,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.studyingList = studyingList;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemRecentlyStudyingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child is
      // searched. For example, a LinearLayout root never reaches the recycler_studying_list
      // lookup.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.recycler_studying_list;
      RecyclerView studyingList = ViewBindings.findChildViewById(rootView, id);
      if (studyingList == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CourseDiscoveryItemRecentlyStudyingBinding((ConstraintLayout) rootView, layout,
          studyingList, more, title);
    }
    // id holds the failed lookup. If tv_more is absent, the message names tv_more and tv_title is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
