/*
 * Binds fragment_schedule2024_interest_select. inflate creates the view tree without attaching it
 * and passes it to bind, which requires the views with ids line, rv and tv_action and stores them
 * with the ConstraintLayout root. A missing id stops binding with a NullPointerException that
 * carries the id's resource name.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class FragmentSchedule2024InterestSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so only the base View methods are available through this field.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView actionText;

  private FragmentSchedule2024InterestSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull RecyclerView recyclerView, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.line = line;
    this.recyclerView = recyclerView;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchedule2024InterestSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so that inflate returns the layout root; when attachToParent
    // is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_schedule2024_interest_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchedule2024InterestSelectBinding bind(@NonNull View rootView) {
    int id;
    // Checks line, then rv, then tv_action; if rv is absent, id ends as R.id.rv and tv_action is
    // never looked up.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new FragmentSchedule2024InterestSelectBinding((ConstraintLayout) rootView, line,
          recyclerView, actionText);
    }
    // Converts the id left over from the break into its resource name, so the error message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
