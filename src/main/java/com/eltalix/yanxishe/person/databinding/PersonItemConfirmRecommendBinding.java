/*
 * Maps a view tree with a RelativeLayout root to typed fields. The static bind method looks up two
 * plain Views and five TextViews by resource ID, in a fixed order. If all of them are found, it
 * passes them with the root to the private constructor. That constructor only stores the
 * references, and getRoot returns the root view. If a child is missing, bind returns no partial
 * binding; it throws a NullPointerException that carries the resource name of the first child it
 * could not find.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;

public final class PersonItemConfirmRecommendBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Holds the same object as rootLayout, because bind passes rootView both as the root and, cast,
   * as this field.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final TextView changeInvitor;

  @NonNull
  public final TextView confirmInvitor;

  @NonNull
  public final TextView confirmPrizeWording;

  @NonNull
  public final TextView invitorTip;

  @NonNull
  public final TextView referrerInformation;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private PersonItemConfirmRecommendBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout layout, @NonNull View lineOne, @NonNull View lineTwo,
      @NonNull TextView changeInvitor, @NonNull TextView confirmInvitor,
      @NonNull TextView confirmPrizeWording, @NonNull TextView invitorTip,
      @NonNull TextView referrerInformation) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.changeInvitor = changeInvitor;
    this.confirmInvitor = confirmInvitor;
    this.confirmPrizeWording = confirmPrizeWording;
    this.invitorTip = invitorTip;
    this.referrerInformation = referrerInformation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PersonItemConfirmRecommendBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the child that was not found.
    int id;
    missingId: {
      // This cast fails with a ClassCastException before any lookup runs when rootView is not a
      // RelativeLayout.
      RelativeLayout layout = (RelativeLayout) rootView;
      id = R.id.line_one;
      // The lookups run in a fixed order, so if several children are missing, only the first one
      // in this sequence is reported.
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.line_two;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.tv_change_invitor;
      TextView changeInvitor = ViewBindings.findChildViewById(rootView, id);
      if (changeInvitor == null) {
        break missingId;
      }

      id = R.id.tv_confirm_invitor;
      TextView confirmInvitor = ViewBindings.findChildViewById(rootView, id);
      if (confirmInvitor == null) {
        break missingId;
      }

      id = R.id.tv_confirm_prize_wording;
      TextView confirmPrizeWording = ViewBindings.findChildViewById(rootView, id);
      if (confirmPrizeWording == null) {
        break missingId;
      }

      id = R.id.tv_invitor_tip;
      TextView invitorTip = ViewBindings.findChildViewById(rootView, id);
      if (invitorTip == null) {
        break missingId;
      }

      id = R.id.tv_referrer_information;
      TextView referrerInformation = ViewBindings.findChildViewById(rootView, id);
      if (referrerInformation == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so none of the stored fields is null.
      return new PersonItemConfirmRecommendBinding((RelativeLayout) rootView, layout, lineOne,
          lineTwo, changeInvitor, confirmInvitor, confirmPrizeWording, invitorTip,
          referrerInformation);
    }
    // Turns the numeric ID of the missing child into its resource name, so the exception message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
