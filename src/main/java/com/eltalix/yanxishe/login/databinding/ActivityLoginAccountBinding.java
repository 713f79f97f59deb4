/*
 * Binds the activity_login_account layout to typed view references. Callers either inflate the
 * layout, optionally attaching it to a parent, or pass an existing root to bind. Both paths end in
 * bind, which looks up each required child by ID in a fixed order and passes them all to the
 * private constructor. The resulting object holds only final references, so the lookups run once
 * and later code reads the fields directly. If any ID is absent, bind throws instead of returning
 * a partly filled binding.
 */
package com.eltalix.yanxishe.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.login.R;

public final class ActivityLoginAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.include_actionbar, so the field name differs from the ID. It is kept as a
   * plain View because bind never narrows its type.
   */
  @NonNull
  public final View actionbar;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final RelativeLayout rlCancelAccount;

  @NonNull
  public final RelativeLayout rlChangePassword;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlQqBind;

  @NonNull
  public final RelativeLayout rlWxBind;

  @NonNull
  public final TextView tvCancelAccount;

  @NonNull
  public final TextView tvPasswordChange;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneName;

  @NonNull
  public final TextView tvQqName;

  @NonNull
  public final TextView tvQqStatus;

  @NonNull
  public final TextView tvWxName;

  @NonNull
  public final TextView tvWxStatus;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor just stores them.
   */
  private ActivityLoginAccountBinding(@NonNull LinearLayout rootView, @NonNull View actionbar,
      @NonNull ImageView ivPhone, @NonNull ImageView ivQq, @NonNull ImageView ivWx,
      @NonNull RelativeLayout rlCancelAccount, @NonNull RelativeLayout rlChangePassword,
      @NonNull RelativeLayout rlPhone, @NonNull RelativeLayout rlQqBind,
      @NonNull RelativeLayout rlWxBind, @NonNull TextView tvCancelAccount,
      @NonNull TextView tvPasswordChange, @NonNull TextView tvPhone, @NonNull TextView tvPhoneName,
      @NonNull TextView tvQqName, @NonNull TextView tvQqStatus, @NonNull TextView tvWxName,
      @NonNull TextView tvWxStatus) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.ivPhone = ivPhone;
    this.ivQq = ivQq;
    this.ivWx = ivWx;
    this.rlCancelAccount = rlCancelAccount;
    this.rlChangePassword = rlChangePassword;
    this.rlPhone = rlPhone;
    this.rlQqBind = rlQqBind;
    this.rlWxBind = rlWxBind;
    this.tvCancelAccount = tvCancelAccount;
    this.tvPasswordChange = tvPasswordChange;
    this.tvPhone = tvPhone;
    this.tvPhoneName = tvPhoneName;
    this.tvQqName = tvQqName;
    this.tvQqStatus = tvQqStatus;
    this.tvWxName = tvWxName;
    this.tvWxStatus = tvWxStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params on the layout's root element are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent's layout params apply while
    // attaching stays under this method's control. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_login_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in declaration order, and id always holds the last ID tried, so on
   * failure it names the first missing view. Example: if iv_qq is absent, include_actionbar and
   * iv_phone are found, the third lookup returns null and the block is left with id equal to
   * R.id.iv_qq. The exception message then reports that resource's name.
   */
  @NonNull
  public static ActivityLoginAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each null check jump straight to the error path below without nested
    // ifs; only a run where every view is found reaches the return.
    missingId: {
      id = R.id.include_actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.rl_cancel_account;
      RelativeLayout rlCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelAccount == null) {
        break missingId;
      }

      id = R.id.rl_change_password;
      RelativeLayout rlChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePassword == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_qq_bind;
      RelativeLayout rlQqBind = ViewBindings.findChildViewById(rootView, id);
      if (rlQqBind == null) {
        break missingId;
      }

      id = R.id.rl_wx_bind;
      RelativeLayout rlWxBind = ViewBindings.findChildViewById(rootView, id);
      if (rlWxBind == null) {
        break missingId;
      }

      id = R.id.tv_cancel_account;
      TextView tvCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_password_change;
      TextView tvPasswordChange = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordChange == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_name;
      TextView tvPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneName == null) {
        break missingId;
      }

      id = R.id.tv_qq_name;
      TextView tvQqName = ViewBindings.findChildViewById(rootView, id);
      if (tvQqName == null) {
        break missingId;
      }

      id = R.id.tv_qq_status;
      TextView tvQqStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvQqStatus == null) {
        break missingId;
      }

      id = R.id.tv_wx_name;
      TextView tvWxName = ViewBindings.findChildViewById(rootView, id);
      if (tvWxName == null) {
        break missingId;
      }

      id = R.id.tv_wx_status;
      TextView tvWxStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWxStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a root of another type fails here with
      // ClassCastException even after all children are found.
      return new ActivityLoginAccountBinding((LinearLayout) rootView, actionbar, ivPhone, ivQq,
          ivWx, rlCancelAccount, rlChangePassword, rlPhone, rlQqBind, rlWxBind, tvCancelAccount,
          tvPasswordChange, tvPhone, tvPhoneName, tvQqName, tvQqStatus, tvWxName, tvWxStatus);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. This runs
    // only when the labeled block was left early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
