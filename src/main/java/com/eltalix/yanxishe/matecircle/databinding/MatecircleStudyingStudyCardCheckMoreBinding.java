/*
 * Wraps the check-more layout, a FrameLayout root with one required TextView. Both inflate
 * overloads end in bind, which either returns the wrapped views or throws naming the missing ID.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleStudyingStudyCardCheckMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCheckMore;

  private MatecircleStudyingStudyCardCheckMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCheckMore) {
    this.rootView = rootView;
    this.tvCheckMore = tvCheckMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleStudyingStudyCardCheckMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root element's layout attributes, and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatecircleStudyingStudyCardCheckMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent,
    // and attaching is done by hand; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.matecircle_studying_study_card_check_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleStudyingStudyCardCheckMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_check_more;
      TextView tvCheckMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckMore == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, otherwise ClassCastException is thrown.
      return new MatecircleStudyingStudyCardCheckMoreBinding((FrameLayout) rootView, tvCheckMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
