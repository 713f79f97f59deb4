/*
 * Holds typed references to the LinearLayout root of an inflated view and its one required
 * RallaLorWithOneCourseView child. The static bind method looks that child up under the ID
 * course_appraise_view and either returns a binding or throws a NullPointerException naming the
 * missing ID.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.rallalor.widget.RallaLorWithOneCourseView;

public final class DiscoveryItemRallaLorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RallaLorWithOneCourseView rallaLorView;

  private DiscoveryItemRallaLorBinding(@NonNull LinearLayout rootView,
      @NonNull RallaLorWithOneCourseView rallaLorView) {
    this.rootView = rootView;
    this.rallaLorView = rallaLorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryItemRallaLorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.course_appraise_view;
      RallaLorWithOneCourseView rallaLorView =
          (RallaLorWithOneCourseView) ViewBindings.findChildViewById(rootView, id);
      if (rallaLorView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a root of another type throws
      // ClassCastException here.
      return new DiscoveryItemRallaLorBinding((LinearLayout) rootView, rallaLorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
