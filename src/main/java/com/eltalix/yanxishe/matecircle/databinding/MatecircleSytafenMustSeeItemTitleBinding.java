/*
 * Binds a ConstraintLayout row containing a text view and a plain view, both found by id. Callers
 * inflate the row themselves and pass its root to bind. They receive final references, or a
 * NullPointerException naming the first id bind could not find.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleSytafenMustSeeItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView planHope;

  @NonNull
  public final View index;

  private MatecircleSytafenMustSeeItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView planHope, @NonNull View index) {
    this.rootView = rootView;
    this.planHope = planHope;
    this.index = index;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleSytafenMustSeeItemTitleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_plan_hope;
      TextView planHope = ViewBindings.findChildViewById(rootView, id);
      if (planHope == null) {
        break missingId;
      }

      // index is typed as plain View, so any view carrying v_index matches; only a missing id,
      // never the view's class, makes this lookup fail.
      id = R.id.v_index;
      View index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      return new MatecircleSytafenMustSeeItemTitleBinding((ConstraintLayout) rootView, planHope,
          index);
    }
    // If tv_plan_hope is missing, id still holds R.id.tv_plan_hope here and v_index was never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
