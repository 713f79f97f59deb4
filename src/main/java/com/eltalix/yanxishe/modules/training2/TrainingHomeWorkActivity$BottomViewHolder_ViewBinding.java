/*
 * Binds the bottom bar's next button to a BottomViewHolder: the constructor finds R.id.button_next
 * inside the given source view, stores it in the holder's buttonNext field and sends debounced
 * clicks to onRightButtonClick. unbind clears that field and the click listener and may run only
 * once per binding.
 */
package com.eltalix.yanxishe.modules.training2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class TrainingHomeWorkActivity$BottomViewHolder_ViewBinding implements Unbinder {
  private TrainingHomeWorkActivity.BottomViewHolder target;

  private View buttonNextView;

  @UiThread
  public TrainingHomeWorkActivity$BottomViewHolder_ViewBinding(
      final TrainingHomeWorkActivity.BottomViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onRightButtonClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    // Kept here so unbind can still remove the listener after the holder's field has been set to
    // null.
    buttonNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingHomeWorkActivity.BottomViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonNext = null;

    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
  }
}
