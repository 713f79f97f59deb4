/*
 * Binds the referrer input layout: a ConstraintLayout root whose six required children are a
 * submit Button, a phone EditText, an ImageView header, two TextViews and a view typed only as
 * View. The inflate overloads inflate person_activity_input_referrer and delegate to bind, which
 * finds each child by ID and fails on the first one missing.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;

public final class PersonActivityInputReferrerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPhoneSubmit;

  /**
   * Typed as plain View, so callers needing a specific widget type must cast it; bind only checks
   * that some view with this ID exists.
   */
  @NonNull
  public final View commentInputBar;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final ImageView ivInputHeader;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvReferrerTip;

  private PersonActivityInputReferrerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPhoneSubmit, @NonNull View commentInputBar, @NonNull EditText edPhone,
      @NonNull ImageView ivInputHeader, @NonNull TextView tvInfo,
      @NonNull TextView tvReferrerTip) {
    this.rootView = rootView;
    this.btnPhoneSubmit = btnPhoneSubmit;
    this.commentInputBar = commentInputBar;
    this.edPhone = edPhone;
    this.ivInputHeader = ivInputHeader;
    this.tvInfo = tvInfo;
    this.tvReferrerTip = tvReferrerTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityInputReferrerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityInputReferrerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the inflated layout itself; attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.person_activity_input_referrer, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityInputReferrerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error report below.
    int id;
    // id holds the ID currently being looked up, so a break leaves it naming the first missing
    // child; with ed_phone absent, the lookups for btn_phone_submit and comment_input_bar succeed
    // first and the message names ed_phone.
    missingId: {
      id = R.id.btn_phone_submit;
      Button btnPhoneSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneSubmit == null) {
        break missingId;
      }

      id = R.id.comment_input_bar;
      View commentInputBar = ViewBindings.findChildViewById(rootView, id);
      if (commentInputBar == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.iv_input_header;
      ImageView ivInputHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivInputHeader == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_referrer_tip;
      TextView tvReferrerTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReferrerTip == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise a ClassCastException is
      // thrown.
      return new PersonActivityInputReferrerBinding((ConstraintLayout) rootView, btnPhoneSubmit,
          commentInputBar, edPhone, ivInputHeader, tvInfo, tvReferrerTip);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
