/*
 * Binds the view_study_header layout to typed fields. inflate inflates the layout without
 * attaching it, optionally adds it to the parent itself, and hands the root to bind. bind looks up
 * fifteen child views by ID and passes them, with the root, to the private constructor. The
 * resulting object exposes each child as a final public field and the root through getRoot. bind
 * checks the IDs in a fixed order, so the first one that is absent decides the exception message,
 * and an instance is built only when all of them are found.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.studying.widget.JoinTeamView;
import com.eltalix.yanxishe.modules.studying.widget.MyStudyDataView;
import com.eltalix.yanxishe.modules.studying.widget.MyTeamStudyView;
import com.eltalix.yanxishe.widget.Dot;

/**
 * This class wraps a view with a {@link ViewBinding} from its corresponding xml
 * layout.
 */
public final class ViewStudyHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private, returned by getRoot, and taken by bind as the
   * view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStudy;

  @NonNull
  public final Dot dotStudy;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references in
   * the layout.
   */
  @NonNull
  public final Group gpStudy;

  @NonNull
  public final ImageView ivStudying;

  @NonNull
  public final ImageView ivStudyingClose;

  @NonNull
  public final JoinTeamView joinTeamView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final MyStudyDataView myStudyDataView;

  @NonNull
  public final MyTeamStudyView myTeamStudyView;

  @NonNull
  public final RecyclerView rvColearns;

  @NonNull
  public final TextView tvStartStudy;

  @NonNull
  public final TextView tvStudyHint;

  @NonNull
  public final TextView tvStudyHistory;

  @NonNull
  public final TextView tvStudyWarning;

  @NonNull
  public final TextView tvStudyingTitle;

  /**
   * Private so that instances come only from bind, which has already found every argument before
   * calling it.
   */
  private ViewStudyHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clStudy,
      @NonNull Dot dotStudy, @NonNull Group gpStudy, @NonNull ImageView ivStudying,
      @NonNull ImageView ivStudyingClose, @NonNull JoinTeamView joinTeamView,
      @NonNull LinearLayout llContent, @NonNull MyStudyDataView myStudyDataView,
      @NonNull MyTeamStudyView myTeamStudyView, @NonNull RecyclerView rvColearns,
      @NonNull TextView tvStartStudy, @NonNull TextView tvStudyHint, @NonNull TextView tvStudyHistory,
      @NonNull TextView tvStudyWarning, @NonNull TextView tvStudyingTitle) {
    this.rootView = rootView;
    this.clStudy = clStudy;
    this.dotStudy = dotStudy;
    this.gpStudy = gpStudy;
    this.ivStudying = ivStudying;
    this.ivStudyingClose = ivStudyingClose;
    this.joinTeamView = joinTeamView;
    this.llContent = llContent;
    this.myStudyDataView = myStudyDataView;
    this.myTeamStudyView = myTeamStudyView;
    this.rvColearns = rvColearns;
    this.tvStartStudy = tvStartStudy;
    this.tvStudyHint = tvStudyHint;
    this.tvStudyHistory = tvStudyHistory;
    this.tvStudyWarning = tvStudyWarning;
    this.tvStudyingTitle = tvStudyingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachment forced to false, so the call returns the layout root
   * rather than the parent. When attachToParent is true, parent must be non-null because addView
   * is called on it.
   */
  @NonNull
  public static ViewStudyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_study_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the layout's root ConstraintLayout: children are searched under it,
   * and it is cast when the binding is built.
   */
  @NonNull
  public static ViewStudyHeaderBinding bind(@NonNull View view) {
    // Holds the ID currently being looked up, so that after a break the code below the block knows
    // which view was absent.
    int id;
    // Each failed lookup breaks out of this labeled block. The success path returns from inside
    // it, so code after the block runs only when some view was not found.
    missingId: {
      id = R.id.cl_study;
      ConstraintLayout clStudy = ViewBindings.findChildViewById(view, id);
      if (clStudy == null) {
        break missingId;
      }

      id = R.id.dot_study;
      Dot dotStudy = ViewBindings.findChildViewById(view, id);
      if (dotStudy == null) {
        break missingId;
      }

      id = R.id.gp_study;
      Group gpStudy = ViewBindings.findChildViewById(view, id);
      if (gpStudy == null) {
        break missingId;
      }

      id = R.id.iv_studying;
      ImageView ivStudying = ViewBindings.findChildViewById(view, id);
      if (ivStudying == null) {
        break missingId;
      }

      id = R.id.iv_studying_close;
      ImageView ivStudyingClose = ViewBindings.findChildViewById(view, id);
      if (ivStudyingClose == null) {
        break missingId;
      }

      id = R.id.join_team_view;
      JoinTeamView joinTeamView = ViewBindings.findChildViewById(view, id);
      if (joinTeamView == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(view, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.my_study_data_view;
      MyStudyDataView myStudyDataView = ViewBindings.findChildViewById(view, id);
      if (myStudyDataView == null) {
        break missingId;
      }

      id = R.id.my_team_study_view;
      MyTeamStudyView myTeamStudyView = ViewBindings.findChildViewById(view, id);
      if (myTeamStudyView == null) {
        break missingId;
      }

      id = R.id.rv_colearns;
      RecyclerView rvColearns = ViewBindings.findChildViewById(view, id);
      if (rvColearns == null) {
        break missingId;
      }

      id = R.id.tv_start_study;
      TextView tvStartStudy = ViewBindings.findChildViewById(view, id);
      if (tvStartStudy == null) {
        break missingId;
      }

      id = R.id.tv_study_hint;
      TextView tvStudyHint = ViewBindings.findChildViewById(view, id);
      if (tvStudyHint == null) {
        break missingId;
      }

      id = R.id.tv_study_history;
      TextView tvStudyHistory = ViewBindings.findChildViewById(view, id);
      if (tvStudyHistory == null) {
        break missingId;
      }

      id = R.id.tv_study_warning;
      TextView tvStudyWarning = ViewBindings.findChildViewById(view, id);
      if (tvStudyWarning == null) {
        break missingId;
      }

      id = R.id.tv_studying_title;
      TextView tvStudyingTitle = ViewBindings.findChildViewById(view, id);
      if (tvStudyingTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException.
      return new ViewStudyHeaderBinding((ConstraintLayout) view, clStudy, dotStudy, gpStudy,
          ivStudying, ivStudyingClose, joinTeamView, llContent, myStudyDataView, myTeamStudyView,
          rvColearns, tvStartStudy, tvStudyHint, tvStudyHistory, tvStudyWarning, tvStudyingTitle);
    }
    // Turns the numeric ID into its full resource name. For example, a missing tv_study_hint gives
    // a name ending in id/tv_study_hint, so the exception message names the absent view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
