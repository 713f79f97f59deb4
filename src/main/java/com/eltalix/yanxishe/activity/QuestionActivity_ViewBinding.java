/*
 * Connects QuestionActivity's four view fields to views in its layout and sends clicks on the back
 * image and the submit button to target.onClick. The constructor looks up each view by id, assigns
 * it to the target field and attaches listeners. The two clickable views are kept in fields so
 * unbind can detach their listeners. unbind then nulls the target's fields and may be called only
 * once.
 */
package com.eltalix.yanxishe.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131689993;

  private View view2131689997;

  @UiThread
  public QuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.vi_comm_back, "field 'mViCommBack' and method 'onClick'");
    target.mViCommBack = Utils.castView(view, R.id.vi_comm_back, "field 'mViCommBack'", ImageView.class);
    view2131689993 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'mTvCommTitle'", TextView.class);
    target.etCommCount = Utils.findRequiredViewAsType(source, R.id.et_comm_count, "field 'etCommCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_comm_submit, "field 'mBtnCommSubmit' and method 'onClick'");
    target.mBtnCommSubmit = Utils.castView(view, R.id.btn_comm_submit, "field 'mBtnCommSubmit'", Button.class);
    view2131689997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViCommBack = null;
    target.mTvCommTitle = null;
    target.etCommCount = null;
    target.mBtnCommSubmit = null;

    // Removing the listeners stops the anonymous listener objects, which hold target, from keeping
    // the activity reachable through its views.
    view2131689993.setOnClickListener(null);
    view2131689993 = null;
    view2131689997.setOnClickListener(null);
    view2131689997 = null;

    this.target = null;
  }
}
