/*
 * Binds a RelativeLayout user dynamic item to its single child, a dynamic-with-common view looked
 * up by id. bind checks that one id and either builds the binding through the private constructor
 * or throws a NullPointerException naming the missing id.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolDynamicWithCommonView;

public final class ObvoTroUserDynamicItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HDAISchoolDynamicWithCommonView commentView;

  private ObvoTroUserDynamicItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HDAISchoolDynamicWithCommonView commentView) {
    this.rootView = rootView;
    this.commentView = commentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to RelativeLayout only after the child is found, so a missing child is
   * reported before any cast failure.
   */
  @NonNull
  public static ObvoTroUserDynamicItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The single required id; when it is absent, execution jumps past the return to the
      // exception below with this id still set.
      id = R.id.obvotro_dynamic_comment_view;
      HDAISchoolDynamicWithCommonView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      return new ObvoTroUserDynamicItemBinding((RelativeLayout) rootView, commentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
