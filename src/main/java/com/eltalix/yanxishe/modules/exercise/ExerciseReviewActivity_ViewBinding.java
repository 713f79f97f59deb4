/*
 * Binds the screen's back button, title, tvReview label and web view into the activity's fields,
 * and routes clicks on the back button and the label to onViewClicked. The two clickable views are
 * also kept here, so that unbind() can remove their listeners after it clears the activity's
 * fields.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.exercise.widget.RedTipForReviewTastTextView;
import com.eltalix.yanxishe.web.EltalixWebView;

public class ExerciseReviewActivity_ViewBinding implements Unbinder {
  private ExerciseReviewActivity target;

  private View viewBack;

  private View viewReview;

  /**
   * Marked for the main thread, the only thread where Android views may be touched.
   */
  @UiThread
  public ExerciseReviewActivity_ViewBinding(final ExerciseReviewActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both roles: the view is cast for the field and is also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_review, "field 'tvReview' and method 'onViewClicked'");
    target.tvReview = Utils.castView(view, R.id.tv_review, "field 'tvReview'", RedTipForReviewTastTextView.class);
    viewReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webReview = Utils.findRequiredViewAsType(source, R.id.web_review, "field 'webReview'", EltalixWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseReviewActivity target = this.target;
    // A second call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.tvReview = null;
    target.webReview = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReview.setOnClickListener(null);
    viewReview = null;
  }
}
