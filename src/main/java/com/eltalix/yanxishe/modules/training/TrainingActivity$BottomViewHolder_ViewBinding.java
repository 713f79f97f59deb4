/*
 * Connects a TrainingActivity.BottomViewHolder to its views. The constructor looks up the previous
 * and next buttons and the bottom LinearLayout under the source view and stores them in the
 * holder's fields. It also wires each button to a debounced click handler that calls the holder's
 * left or right click method. unbind releases all of this and works only once: it nulls the
 * holder's fields, detaches both listeners, and throws IllegalStateException if called a second
 * time.
 */
package com.eltalix.yanxishe.modules.training;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class TrainingActivity$BottomViewHolder_ViewBinding implements Unbinder {
  private TrainingActivity.BottomViewHolder target;

  /**
   * The button views are kept here too, so unbind can still detach their listeners after the
   * holder's fields are nulled.
   */
  private View buttonLastView;

  private View buttonNextView;

  @UiThread
  public TrainingActivity$BottomViewHolder_ViewBinding(final TrainingActivity.BottomViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the message names the field and the
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.button_last, "field 'buttonLast' and method 'onLeftButtonClick'");
    target.buttonLast = Utils.castView(view, R.id.button_last, "field 'buttonLast'", Button.class);
    buttonLastView = view;
    // DebouncingOnClickListener drops taps that arrive before an earlier tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onLeftButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onRightButtonClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onRightButtonClick();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TrainingActivity.BottomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonLast = null;
    target.buttonNext = null;
    target.llBottom = null;

    buttonLastView.setOnClickListener(null);
    buttonLastView = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
  }
}
