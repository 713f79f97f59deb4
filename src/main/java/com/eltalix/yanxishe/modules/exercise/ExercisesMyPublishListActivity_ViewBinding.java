/*
 * Binds the list screen's back button and title into the activity's fields and routes back-button
 * clicks to onViewClicked; unbind() undoes this once, nulling the fields and removing the
 * listener.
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

public class ExercisesMyPublishListActivity_ViewBinding implements Unbinder {
  private ExercisesMyPublishListActivity target;

  private View viewBack;

  @UiThread
  public ExercisesMyPublishListActivity_ViewBinding(final ExercisesMyPublishListActivity target, View source) {
    this.target = target;

    View view;
    // castView checks that the found view is an ImageButton and fails with the quoted field name
    // if it is not.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesMyPublishListActivity target = this.target;
    // Calling unbind() twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;

    // Detaching the listener drops the view's reference to this activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
