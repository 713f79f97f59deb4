/*
 * Typed holder for the coin history screen: inflate builds R.layout.person_activity_coin_history,
 * bind finds the BackButton and then the FrameLayout by id, and the result wraps a LinearLayout
 * root.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.person.R;

public final class PersonActivityCoinHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackButton backCoinHistory;

  @NonNull
  public final FrameLayout flCoinHistory;

  private PersonActivityCoinHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull BackButton backCoinHistory, @NonNull FrameLayout flCoinHistory) {
    this.rootView = rootView;
    this.backCoinHistory = backCoinHistory;
    this.flCoinHistory = flCoinHistory;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCoinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCoinHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added by hand below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.person_activity_coin_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCoinHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the return and leaves id at the failed lookup, so
    // the message below names that view.
    missingId: {
      id = R.id.back_coin_history;
      BackButton backCoinHistory = ViewBindings.findChildViewById(rootView, id);
      if (backCoinHistory == null) {
        break missingId;
      }

      id = R.id.fl_coin_history;
      FrameLayout flCoinHistory = ViewBindings.findChildViewById(rootView, id);
      if (flCoinHistory == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root throws ClassCastException here even after
      // both children were found.
      return new PersonActivityCoinHistoryBinding((LinearLayout) rootView, backCoinHistory,
          flCoinHistory);
    }
    // For instance, a layout lacking fl_coin_history yields a name ending in id/fl_coin_history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
