/*
 * Binds an item layout whose LinearLayout root contains a single required TextView, tv_name.
 * Callers inflate the view and pass it to bind, which is the only way to build an instance.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class FragmentSchedule2024InterestSelectItemScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  private FragmentSchedule2024InterestSelectItemScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a single lookup, a break can only mean that tv_name is absent, so the exception always
   * names that id; a root that is not a LinearLayout fails at the cast instead.
   */
  @NonNull
  public static FragmentSchedule2024InterestSelectItemScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new FragmentSchedule2024InterestSelectItemScheduleBinding((LinearLayout) rootView,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
