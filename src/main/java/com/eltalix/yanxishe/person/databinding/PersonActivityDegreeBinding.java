/*
 * Typed holder for the degree screen: inflate builds R.layout.person_activity_degree and hands its
 * root to bind, which checks eight child ids in the order written. The toolbar child is wrapped in
 * its own ToolbarActionbarTransBinding, so callers reach toolbar views through toolbarBinding.
 * status_layout stays a plain View. An absent id stops the lookups and throws with that id's
 * resource name.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.common.databinding.ToolbarActionbarTransBinding;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.Dot;

public final class PersonActivityDegreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Dot degreeDot;

  @NonNull
  public final FrameLayout listCountLayout;

  @NonNull
  public final ImageView degreeInfoIcon;

  @NonNull
  public final ConstraintLayout paperGoLayout;

  @NonNull
  public final RecyclerView degreeCardList;

  /**
   * Kept as a plain View; no nested binding is made for it.
   */
  @NonNull
  public final View statusLayout;

  /**
   * Nested binding built from the view with id toolbar, not a view stored directly.
   */
  @NonNull
  public final ToolbarActionbarTransBinding toolbarBinding;

  @NonNull
  public final TextView paperInfoText;

  private PersonActivityDegreeBinding(@NonNull LinearLayout rootView, @NonNull Dot degreeDot,
      @NonNull FrameLayout listCountLayout, @NonNull ImageView degreeInfoIcon,
      @NonNull ConstraintLayout paperGoLayout, @NonNull RecyclerView degreeCardList,
      @NonNull View statusLayout, @NonNull ToolbarActionbarTransBinding toolbarBinding,
      @NonNull TextView paperInfoText) {
    this.rootView = rootView;
    this.degreeDot = degreeDot;
    this.listCountLayout = listCountLayout;
    this.degreeInfoIcon = degreeInfoIcon;
    this.paperGoLayout = paperGoLayout;
    this.degreeCardList = degreeCardList;
    this.statusLayout = statusLayout;
    this.toolbarBinding = toolbarBinding;
    this.paperInfoText = paperInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityDegreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityDegreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout root itself; when attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.person_activity_degree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityDegreeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.degree_dot;
      // The generic lookup result is assigned straight to Dot, so a view of another class under
      // degree_dot throws ClassCastException instead of the missing-view error.
      Dot degreeDot = ViewBindings.findChildViewById(rootView, id);
      if (degreeDot == null) {
        break missingId;
      }

      id = R.id.fl_list_count;
      FrameLayout listCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (listCountLayout == null) {
        break missingId;
      }

      id = R.id.iv_degree_info;
      ImageView degreeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (degreeInfoIcon == null) {
        break missingId;
      }

      id = R.id.ll_paper_go;
      ConstraintLayout paperGoLayout = ViewBindings.findChildViewById(rootView, id);
      if (paperGoLayout == null) {
        break missingId;
      }

      id = R.id.rv_degree_card;
      RecyclerView degreeCardList = ViewBindings.findChildViewById(rootView, id);
      if (degreeCardList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar view's presence is checked here; any exception thrown inside
      // ToolbarActionbarTransBinding.bind is not caught and propagates out of this method.
      ToolbarActionbarTransBinding toolbarBinding = ToolbarActionbarTransBinding.bind(toolbar);

      // Worked case: with the toolbar found but tv_paper_info absent, the toolbar binding has
      // already been built and is dropped when R.id.tv_paper_info is reported.
      id = R.id.tv_paper_info;
      TextView paperInfoText = ViewBindings.findChildViewById(rootView, id);
      if (paperInfoText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new PersonActivityDegreeBinding((LinearLayout) rootView, degreeDot, listCountLayout,
          degreeInfoIcon, paperGoLayout, degreeCardList, statusLayout, toolbarBinding, paperInfoText
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
