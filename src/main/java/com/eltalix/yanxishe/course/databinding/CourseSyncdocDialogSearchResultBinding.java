/*
 * Binds a ConstraintLayout-rooted search result layout and keeps typed references to a FrameLayout
 * container, a close icon and two text views. The single inflate overload creates the view tree
 * from course_syncdoc_dialog_search_result and hands its root to bind. bind looks up the four
 * children in order and builds the binding, or throws an error naming the first ID it could not
 * find.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseSyncdocDialogSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView resultNumText;

  @NonNull
  public final TextView searchKeyText;

  private CourseSyncdocDialogSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView closeIcon,
      @NonNull TextView resultNumText, @NonNull TextView searchKeyText) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.closeIcon = closeIcon;
    this.resultNumText = resultNumText;
    this.searchKeyText = searchKeyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSyncdocDialogSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root, which bind must cast
    // to ConstraintLayout; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.course_syncdoc_dialog_search_result, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseSyncdocDialogSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fl_container, iv_close, tv_result_num_str, tv_search_key; if both
    // the close icon and the key text are absent, only iv_close is reported.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_result_num_str;
      TextView resultNumText = ViewBindings.findChildViewById(rootView, id);
      if (resultNumText == null) {
        break missingId;
      }

      id = R.id.tv_search_key;
      TextView searchKeyText = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyText == null) {
        break missingId;
      }

      return new CourseSyncdocDialogSearchResultBinding((ConstraintLayout) rootView, flContainer,
          closeIcon, resultNumText, searchKeyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
