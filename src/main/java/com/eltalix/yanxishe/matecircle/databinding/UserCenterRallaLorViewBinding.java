/*
 * Wraps an inflated course-appraise layout and keeps final, typed references to its root and to
 * the child views found inside it. inflate builds the view tree from
 * R.layout.user_center_course_appraise_view and passes its root to bind. bind resolves each child
 * by resource ID and then either constructs the binding or throws an exception naming the ID it
 * could not find. Because every field is final, the references stay fixed once bind has succeeded.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.rallalor.widget.RallaLorView;
import com.eltalix.yanxishe.matecircle.R;

public final class UserCenterRallaLorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RallaLorView rallaLorView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  private UserCenterRallaLorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull RallaLorView rallaLorView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.rallaLorView = rallaLorView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterRallaLorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and only then calling addView means bind always receives
    // the layout's own root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.user_center_course_appraise_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterRallaLorViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up by ID; the first missing one is reported.
    int id;
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found; on success the block returns early and the throw below is never reached.
    missingId: {
      id = R.id.course_appraise_bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.rallaLorView;
      RallaLorView rallaLorView = ViewBindings.findChildViewById(rootView, id);
      if (rallaLorView == null) {
        break missingId;
      }

      // contentLayout is not looked up as a child: it is the root itself cast to ConstraintLayout,
      // so it and getRoot() refer to the same view, and a root of any other type fails here with
      // ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_course_appraise_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_course_appraise_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new UserCenterRallaLorViewBinding((ConstraintLayout) rootView, bottomLine,
          rallaLorView, contentLayout, titleText, totalText);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // layout missing only the total text view reports the name of R.id.tv_course_appraise_total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
