/*
 * Binds the good_work_user_center_good_work_view layout. inflate creates the tree and passes it to
 * bind. bind looks up four children by id and builds the binding from them plus the root. If any
 * child is absent, it throws a NullPointerException naming the first one not found.
 */
package com.eltalix.yanxishe.goodworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.goodwork.widget.GoodWorkItemView;
import com.eltalix.yanxishe.goodworklib.R;

public final class GoodWorkUserCenterGoodWorkViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appraiseBottomLine;

  @NonNull
  public final GoodWorkItemView goodWorkItemView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView cardTitleText;

  @NonNull
  public final TextView totalText;

  private GoodWorkUserCenterGoodWorkViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appraiseBottomLine, @NonNull GoodWorkItemView goodWorkItemView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView cardTitleText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.appraiseBottomLine = appraiseBottomLine;
    this.goodWorkItemView = goodWorkItemView;
    this.rootLayout = rootLayout;
    this.cardTitleText = cardTitleText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodWorkUserCenterGoodWorkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so layout params come from parent. addView runs only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.good_work_user_center_good_work_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodWorkUserCenterGoodWorkViewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.course_appraise_bottom_line;
      View appraiseBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (appraiseBottomLine == null) {
        break missingId;
      }

      id = R.id.goodWorkItemView;
      GoodWorkItemView goodWorkItemView = ViewBindings.findChildViewById(rootView, id);
      if (goodWorkItemView == null) {
        break missingId;
      }

      // rootLayout is the root view itself rather than a looked-up child, so it cannot be missing
      // and is the same object getRoot returns. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the text views are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_good_work_card_title;
      TextView cardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleText == null) {
        break missingId;
      }

      id = R.id.tv_good_work_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new GoodWorkUserCenterGoodWorkViewBinding((ConstraintLayout) rootView,
          appraiseBottomLine, goodWorkItemView, rootLayout, cardTitleText, totalText);
    }
    // Reached only through a break, with id set to the lookup that returned null, for example the
    // tv_good_work_total id when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
