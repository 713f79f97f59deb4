/*
 * Binds the views of the user-center VIP info widget: inflate builds the layout and hands its root
 * to bind, which looks up eight required child views by id and stores them in final fields. The
 * root itself must be a ConstraintLayout. If any child is absent, bind fails fast with an
 * exception that names the missing id, so no binding ever holds a null child.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;

public final class WidgetUsercenterVipInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ConstraintLayout layoutUserTasteInfo;

  @NonNull
  public final ConstraintLayout layoutVip;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvTasteInfo;

  @NonNull
  public final TextView tvToTaste;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipTitle;

  private WidgetUsercenterVipInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ConstraintLayout layoutUserTasteInfo,
      @NonNull ConstraintLayout layoutVip, @NonNull TextView tvJoin, @NonNull TextView tvTasteInfo,
      @NonNull TextView tvToTaste, @NonNull TextView tvVipDesc, @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.layoutUserTasteInfo = layoutUserTasteInfo;
    this.layoutVip = layoutVip;
    this.tvJoin = tvJoin;
    this.tvTasteInfo = tvTasteInfo;
    this.tvToTaste = tvToTaste;
    this.tvVipDesc = tvVipDesc;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attach set to false, so the call returns the layout's own
   * root rather than the parent; bind needs that root. The parent is still passed so the root gets
   * layout params from it, and it is added by hand only when attachToParent is true.
   */
  @NonNull
  public static WidgetUsercenterVipInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_usercenter_vip_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id before searching, so when a lookup returns null the
   * break leaves id holding exactly the id that failed. For example, if tv_join is missing, the
   * three earlier lookups succeed, id is R.id.tv_join at the break, and the exception names that
   * resource.
   */
  @NonNull
  public static WidgetUsercenterVipInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layout_user_taste_info;
      ConstraintLayout layoutUserTasteInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserTasteInfo == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      ConstraintLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_taste_info;
      TextView tvTasteInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTasteInfo == null) {
        break missingId;
      }

      id = R.id.tv_to_taste;
      TextView tvToTaste = ViewBindings.findChildViewById(rootView, id);
      if (tvToTaste == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // This point is reached only when all eight lookups found a view; the cast requires the root
      // to be a ConstraintLayout.
      return new WidgetUsercenterVipInfoViewBinding((ConstraintLayout) rootView, ivBg,
          layoutUserTasteInfo, layoutVip, tvJoin, tvTasteInfo, tvToTaste, tvVipDesc, tvVipTitle);
    }
    // Reached only through a break, and id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
