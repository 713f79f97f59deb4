/*
 * Gives typed access to a single live card view, found under next_live_card, inside a
 * ConstraintLayout root. bind either returns a binding that holds that card or throws naming the
 * id, and getRoot returns the view passed to bind.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.member.view.HDMemberLiveCardView;

public final class CourseDiscoveryItemPlayingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HDMemberLiveCardView liveCard;

  private CourseDiscoveryItemPlayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull HDMemberLiveCardView liveCard) {
    this.rootView = rootView;
    this.liveCard = liveCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemPlayingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // With only one lookup, any break here means next_live_card was not found, so that is always
    // the id reported.
    missingId: {
      id = R.id.next_live_card;
      HDMemberLiveCardView liveCard = ViewBindings.findChildViewById(rootView, id);
      if (liveCard == null) {
        break missingId;
      }

      // The root is cast only after the card is found, so a root of the wrong type surfaces as
      // ClassCastException.
      return new CourseDiscoveryItemPlayingBinding((ConstraintLayout) rootView, liveCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
