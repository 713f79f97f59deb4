/*
 * Binds ClassSearchActivity's annotated fields to views looked up in `source`, and routes clicks
 * on seven of them to the activity's onClick. Clicks go through DebouncingOnClickListener
 * wrappers. Views that carry a click handler are also kept in fields here, so unbind can detach
 * their listeners after the activity's own references are nulled. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.eltalix.yanxishe.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.template.widget.BackButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClassSearchActivity_ViewBinding<T extends ClassSearchActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which also serves as the "already unbound"
   * marker.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the listener; the activity's own field for this view is nulled
   * first.
   */
  private View viewSearchTop;

  private View viewSearchBack;

  private View viewSearchClose;

  private View viewTvSeach;

  private View viewTvIndustry;

  private View viewTvPosition;

  private View viewTvCity;

  @UiThread
  public ClassSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from `source`; the description string names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.search_top, "field 'mLayout' and method 'onClick'");
    target.mLayout = Utils.castView(view, R.id.search_top, "field 'mLayout'", FrameLayout.class);
    viewSearchTop = view;
    // Every clickable view forwards to the single target.onClick, which switches on the view id.
    // The debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit text has no click handler, so it is found and cast in one call and no extra
    // reference is kept.
    target.mEdSeach = Utils.findRequiredViewAsType(source, R.id.ed_seach, "field 'mEdSeach'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'onClick'");
    target.mSearchBack = Utils.castView(view, R.id.search_back, "field 'mSearchBack'", BackButton.class);
    viewSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_close, "field 'mSearchClose' and method 'onClick'");
    target.mSearchClose = Utils.castView(view, R.id.search_close, "field 'mSearchClose'", RelativeLayout.class);
    viewSearchClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seach, "field 'mTvSeach' and method 'onClick'");
    target.mTvSeach = Utils.castView(view, R.id.tv_seach, "field 'mTvSeach'", TextView.class);
    viewTvSeach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'mTvIndustry' and method 'onClick'");
    target.mTvIndustry = Utils.castView(view, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
    viewTvIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'mTvPosition' and method 'onClick'");
    target.mTvPosition = Utils.castView(view, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    viewTvPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three tag layouts also have no click binding here; their tag clicks are wired by the
    // activity itself in bindListener.
    target.mTflIndustry = Utils.findRequiredViewAsType(source, R.id.tfl_industry, "field 'mTflIndustry'", TagFlowLayout.class);
    target.mTflPosition = Utils.findRequiredViewAsType(source, R.id.tfl_position, "field 'mTflPosition'", TagFlowLayout.class);
    target.mTflCity = Utils.findRequiredViewAsType(source, R.id.tfl_city, "field 'mTflCity'", TagFlowLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after `target` was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayout = null;
    target.mEdSeach = null;
    target.mSearchBack = null;
    target.mSearchClose = null;
    target.mTvSeach = null;
    target.mTvIndustry = null;
    target.mTvPosition = null;
    target.mTvCity = null;
    target.mTflIndustry = null;
    target.mTflPosition = null;
    target.mTflCity = null;

    // Listeners are removed through the references kept here, because the activity's fields were
    // just set to null.
    viewSearchTop.setOnClickListener(null);
    viewSearchTop = null;
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewSearchClose.setOnClickListener(null);
    viewSearchClose = null;
    viewTvSeach.setOnClickListener(null);
    viewTvSeach = null;
    viewTvIndustry.setOnClickListener(null);
    viewTvIndustry = null;
    viewTvPosition.setOnClickListener(null);
    viewTvPosition = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;

    this.target = null;
  }
}
