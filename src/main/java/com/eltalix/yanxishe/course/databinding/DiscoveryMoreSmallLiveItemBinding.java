/*
 * Binds a ConstraintLayout root that holds a SmallLiveCardView and a title TextView, and exposes
 * both children as final fields. The static bind method is the only way to build an instance. It
 * searches the given root for each child by id, in a fixed order, and the private constructor only
 * stores what was found.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.v2.widget.SmallLiveCardView;

public final class DiscoveryMoreSmallLiveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmallLiveCardView smallLiveCard;

  @NonNull
  public final TextView cardTitle;

  private DiscoveryMoreSmallLiveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmallLiveCardView smallLiveCard, @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.smallLiveCard = smallLiveCard;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the card first, then the title, and leaves the labeled block at the first null. For
   * example, a missing title puts the tv_card_title resource name in the NullPointerException
   * message. A root that is not a ConstraintLayout fails the cast with a ClassCastException.
   */
  @NonNull
  public static DiscoveryMoreSmallLiveItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.smallLiveCardView;
      SmallLiveCardView smallLiveCard = ViewBindings.findChildViewById(rootView, id);
      if (smallLiveCard == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      return new DiscoveryMoreSmallLiveItemBinding((ConstraintLayout) rootView, smallLiveCard,
          cardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
