/*
 * Typed holder for the refund layout: inflate builds R.layout.person_activity_apply_refund_ll and
 * passes the new root to bind. bind finds nineteen child views by id in the order written, then
 * either returns an immutable holder or throws, naming the first id that had no view. The root
 * RelativeLayout is exposed twice, as rootView and as rootLayout. The title include, the dots and
 * the lines are kept as plain Views.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;

public final class PersonActivityApplyRefundLlBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button knowButton;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  /**
   * Held as a plain View; no nested binding is built for the included title.
   */
  @NonNull
  public final View titleInclude;

  @NonNull
  public final ImageView endArrow;

  @NonNull
  public final ImageView ingArrow;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout reasonLayout;

  @NonNull
  public final LinearLayout resultHeader;

  @NonNull
  public final RelativeLayout refundStatusLayout;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView resultEndText;

  @NonNull
  public final TextView resultIngText;

  @NonNull
  public final TextView statusDescText;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private PersonActivityApplyRefundLlBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionButton, @NonNull Button knowButton, @NonNull View dot1,
      @NonNull View dot2, @NonNull View dot3, @NonNull View titleInclude,
      @NonNull ImageView endArrow, @NonNull ImageView ingArrow, @NonNull ImageView statusIcon,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout reasonLayout,
      @NonNull LinearLayout resultHeader, @NonNull RelativeLayout refundStatusLayout,
      @NonNull RelativeLayout rootLayout, @NonNull ScrollView scrollView,
      @NonNull TextView nameText, @NonNull TextView resultEndText, @NonNull TextView resultIngText,
      @NonNull TextView statusDescText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.knowButton = knowButton;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.titleInclude = titleInclude;
    this.endArrow = endArrow;
    this.ingArrow = ingArrow;
    this.statusIcon = statusIcon;
    this.line1 = line1;
    this.line2 = line2;
    this.reasonLayout = reasonLayout;
    this.resultHeader = resultHeader;
    this.refundStatusLayout = refundStatusLayout;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.nameText = nameText;
    this.resultEndText = resultEndText;
    this.resultIngText = resultIngText;
    this.statusDescText = statusDescText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityApplyRefundLlBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root's own layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityApplyRefundLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the return is the layout's root rather than parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.person_activity_apply_refund_ll, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view is reported only once the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself, so
   * each id must sit on a child; rootView itself must be a RelativeLayout because of the casts
   * below.
   */
  @NonNull
  public static PersonActivityApplyRefundLlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the id names, which fixes which view is reported
      // when several are missing.
      id = R.id.bt_action_refund;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.btn_refund_know;
      Button knowButton = ViewBindings.findChildViewById(rootView, id);
      if (knowButton == null) {
        break missingId;
      }

      id = R.id.dot_1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.include_title;
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }

      id = R.id.iv_refund_end_arrow;
      ImageView endArrow = ViewBindings.findChildViewById(rootView, id);
      if (endArrow == null) {
        break missingId;
      }

      id = R.id.iv_refund_ing_arrow;
      ImageView ingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ingArrow == null) {
        break missingId;
      }

      id = R.id.iv_refund_status;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_reason_layout;
      LinearLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.ll_refund_result_header;
      LinearLayout resultHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultHeader == null) {
        break missingId;
      }

      id = R.id.rl_refund_status;
      RelativeLayout refundStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundStatusLayout == null) {
        break missingId;
      }

      // No lookup here: rootLayout is the root itself, so this step cannot break out, though the
      // cast throws ClassCastException if rootView is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.scroll_view_refund;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_refund_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_refund_result_end;
      TextView resultEndText = ViewBindings.findChildViewById(rootView, id);
      if (resultEndText == null) {
        break missingId;
      }

      id = R.id.tv_refund_result_ing;
      TextView resultIngText = ViewBindings.findChildViewById(rootView, id);
      if (resultIngText == null) {
        break missingId;
      }

      id = R.id.tv_status_desc;
      TextView statusDescText = ViewBindings.findChildViewById(rootView, id);
      if (statusDescText == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; rootView is cast again and passed in both
      // the rootView and rootLayout slots.
      return new PersonActivityApplyRefundLlBinding((RelativeLayout) rootView, actionButton,
          knowButton, dot1, dot2, dot3, titleInclude, endArrow, ingArrow, statusIcon, line1, line2,
          reasonLayout, resultHeader, refundStatusLayout, rootLayout, scrollView, nameText,
          resultEndText, resultIngText, statusDescText);
    }
    // Worked case: if dot_2 and tv_status_desc are both absent, the break fires at dot_2 with id
    // still set to R.id.dot_2. Only dot_2 appears in the message, and the later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
