/*
 * Wires a LinearCollegeSwitch to its inflated children: it looks up the two option views and the
 * dot, stores them in the widget's fields and routes clicks on both options to onViewClicked.
 * unbind reverses this and may run only once.
 */
package com.eltalix.yanxishe.modules.exercise.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.Dot;

public class LinearCollegeSwitch_ViewBinding implements Unbinder {
  private LinearCollegeSwitch target;

  private View yxsView;

  private View cxyView;

  @UiThread
  public LinearCollegeSwitch_ViewBinding(LinearCollegeSwitch target) {
    this(target, target);
  }

  @UiThread
  public LinearCollegeSwitch_ViewBinding(final LinearCollegeSwitch target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_yxs, "field 'tvYXS' and method 'onViewClicked'");
    target.tvYXS = Utils.castView(view, R.id.tv_yxs, "field 'tvYXS'", TextView.class);
    // Kept so unbind can detach the listener later.
    yxsView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cxy, "field 'tvCXY' and method 'onViewClicked'");
    target.tvCXY = Utils.castView(view, R.id.tv_cxy, "field 'tvCXY'", TextView.class);
    cxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDot = Utils.findRequiredViewAsType(source, R.id.dot_layout_college_switch, "field 'mDot'", Dot.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinearCollegeSwitch target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYXS = null;
    target.tvCXY = null;
    target.mDot = null;

    // Detaching the listeners stops later taps from calling into a widget whose fields are now
    // null.
    yxsView.setOnClickListener(null);
    yxsView = null;
    cxyView.setOnClickListener(null);
    cxyView = null;
  }
}
