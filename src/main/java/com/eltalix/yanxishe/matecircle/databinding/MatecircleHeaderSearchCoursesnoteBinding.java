/*
 * Binds a ConstraintLayout holding an edit field, an image and a text view, each found by id.
 * Callers either call inflate, which creates the views and passes the root to bind, or call bind
 * on a root they inflated themselves. Either way they get back the same set of final references.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleHeaderSearchCoursesnoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final TextView cancelText;

  private MatecircleHeaderSearchCoursesnoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText searchEdit, @NonNull ImageView clearImage,
      @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.clearImage = clearImage;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleHeaderSearchCoursesnoteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleHeaderSearchCoursesnoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; parent
    // only supplies layout params until addView attaches it. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.matecircle_header_search_coursesnote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleHeaderSearchCoursesnoteBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and the first null breaks out, so only the earliest missing
    // view is reported. For example, with et_search present but img_clear absent, id is
    // R.id.img_clear when control leaves the block, and tv_cancel is never searched.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind gets a view that is not a
      // ConstraintLayout. Children are cast through findChildViewById's generic return at their
      // assignments, so a child with the right id but the wrong class also throws.
      return new MatecircleHeaderSearchCoursesnoteBinding((ConstraintLayout) rootView, searchEdit,
          clearImage, cancelText);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the message points at
    // the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
