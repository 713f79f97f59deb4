/*
 * Red-dot label that points the user to the review task. It starts visible or hidden according to
 * ExerciseRedTipHelper and opens the review-task route on click after tracking the click. It hides
 * itself when an intent with action action_redtip_dismiss arrives on the RxBus.
 */
package com.eltalix.yanxishe.modules.exercise.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.modules.exercise.helper.ExerciseRedTipHelper;
import com.eltalix.yanxishe.route.Router;
import com.eltalix.yanxishe.route.RouteConstants;
import com.eltalix.yanxishe.route.RouteRequest;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.widget.BaseRedDotTextView;

public class RedTipForReviewTastTextView extends BaseRedDotTextView {
  public RedTipForReviewTastTextView(Context context) {
    super(context);
  }

  public RedTipForReviewTastTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RedTipForReviewTastTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Listeners are set up from the initAttrs override, after the base class has handled the
   * attributes.
   */
  @Override
  protected void initAttrs(AttributeSet attrs) {
    super.initAttrs(attrs);
    setupListeners();
  }

  private void setupListeners() {
    setVisibility(ExerciseRedTipHelper.getRedTipVisibility());

    setOnClickListener(view -> {
        EventTracker.trackReviewTipClick();
        RouteRequest route = new RouteRequest(getContext(), RouteConstants.REVIEW_TASK);
        Router.getInstance().navigate(route);
    });

    // The subscription is bound to the view's context; an intent with any other action leaves the
    // visibility unchanged.
    RxBus.getInstance().subscribe(new EventSubscriber<Intent>() {
      @Override
      public void onEvent(Intent event) {
        if ("action_redtip_dismiss".equals(event.getAction())) {
            RedTipForReviewTastTextView.this.setVisibility(false);
        }
      }
    }.bind(getContext()));

  }

}
