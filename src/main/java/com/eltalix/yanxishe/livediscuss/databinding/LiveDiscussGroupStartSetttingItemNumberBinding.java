/*
 * Binds the number row of the group start-setting list, which holds a single RecyclerView under a
 * ConstraintLayout root. inflate builds the row and passes it to bind. bind finds rv_numbers by id
 * or throws naming it.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussGroupStartSetttingItemNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNumbers;

  private LiveDiscussGroupStartSetttingItemNumberBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvNumbers) {
    this.rootView = rootView;
    this.rvNumbers = rvNumbers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent contributes only layout params; attaching is an explicit
    // later step.
    View root = inflater.inflate(R.layout.live_discuss_group_start_settting_item_number, parent, false);
    // Requesting attachment with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemNumberBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, breaking out of this block always means rv_numbers is missing.
    missingId: {
      id = R.id.rv_numbers;
      // A view under rv_numbers that is not a RecyclerView throws a ClassCastException on
      // assignment instead of reaching the missing-id error.
      RecyclerView rvNumbers = ViewBindings.findChildViewById(rootView, id);
      if (rvNumbers == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout, or this cast throws.
      return new LiveDiscussGroupStartSetttingItemNumberBinding((ConstraintLayout) rootView, rvNumbers);
    }
    // getResourceName turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
