/*
 * Binds the rallalor_dialog_category_list layout, whose RelativeLayout root contains a close
 * ImageButton, a top RelativeLayout and a WheelView. inflate creates the layout and hands its root
 * to bind. bind looks up the three children by id in a fixed order. It returns a binding only when
 * all three are present; otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id.
 */
package com.eltalix.yanxishe.rallalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.eltalix.yanxishe.rallalor.R;

public final class RallalorDialogCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageButton imbClose;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final WheelView wheel;

  private RallalorDialogCategoryListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageButton imbClose, @NonNull RelativeLayout rlTop, @NonNull WheelView wheel) {
    this.rootLayout = rootLayout;
    this.imbClose = imbClose;
    this.rlTop = rlTop;
    this.wheel = wheel;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RallalorDialogCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching yields the layout's own root for bind; attaching afterwards with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rallalor_dialog_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RallalorDialogCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // Checks run close button, then top bar, then wheel, and id always holds the id of the lookup
    // that just ran, so a break reports the first view that is absent.
    missingId: {
      id = R.id.imb_close;
      ImageButton imbClose = ViewBindings.findChildViewById(rootView, id);
      if (imbClose == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.wheel;
      WheelView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new RallalorDialogCategoryListBinding((RelativeLayout) rootView, imbClose,
          rlTop, wheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
