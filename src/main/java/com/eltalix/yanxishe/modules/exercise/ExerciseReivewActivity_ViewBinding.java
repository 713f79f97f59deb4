/*
 * Connects ExerciseReivewActivity's two click handlers to the back and history views in a given
 * root view, and undoes this in unbind. The constructor looks up each view and attaches a
 * debouncing listener; unbind detaches both and drops all references.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ExerciseReivewActivity_ViewBinding implements Unbinder {
  private ExerciseReivewActivity target;

  private View imgBackView;

  private View tvHistoryView;

  @UiThread
  public ExerciseReivewActivity_ViewBinding(final ExerciseReivewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if img_back is missing; the text names the method needing it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onImgBackClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onTvHistoryClicked'");
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvHistoryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
