/*
 * Gives typed access to six views of the matecicle_activity_sytafen_must_see_edit layout. inflate
 * builds the layout, optionally adds it to a parent, and passes the root to bind. bind finds each
 * required child by ID in a fixed order and calls the private constructor only when all six are
 * present. If one is absent, the ID of the first missing view is turned into its resource name and
 * thrown in a NullPointerException.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecicleActivitySytafenMustSeeEditBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final EditText etMessageEdit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final RecyclerView rvHopes;

  @NonNull
  public final TextView tvAddCourse;

  @NonNull
  public final TextView tvPublish;

  private MatecicleActivitySytafenMustSeeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etMessageEdit, @NonNull ImageView ivBack, @NonNull RecyclerView rvCourses,
      @NonNull RecyclerView rvHopes, @NonNull TextView tvAddCourse, @NonNull TextView tvPublish) {
    this.rootView = rootView;
    this.etMessageEdit = etMessageEdit;
    this.ivBack = ivBack;
    this.rvCourses = rvCourses;
    this.rvHopes = rvHopes;
    this.tvAddCourse = tvAddCourse;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecicleActivitySytafenMustSeeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecicleActivitySytafenMustSeeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root itself; a given
    // parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.matecicle_activity_sytafen_must_see_edit, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecicleActivitySytafenMustSeeEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id at the view that was not found.
    // For example, a missing rv_hopes stops the search after et_message_edit, iv_back and
    // rv_courses were found.
    missingId: {
      id = R.id.et_message_edit;
      EditText etMessageEdit = ViewBindings.findChildViewById(rootView, id);
      if (etMessageEdit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_courses;
      RecyclerView rvCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.rv_hopes;
      RecyclerView rvHopes = ViewBindings.findChildViewById(rootView, id);
      if (rvHopes == null) {
        break missingId;
      }

      id = R.id.tv_add_course;
      TextView tvAddCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCourse == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be a ConstraintLayout or a
      // ClassCastException is thrown here.
      return new MatecicleActivitySytafenMustSeeEditBinding((ConstraintLayout) rootView,
          etMessageEdit, ivBack, rvCourses, rvHopes, tvAddCourse, tvPublish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
