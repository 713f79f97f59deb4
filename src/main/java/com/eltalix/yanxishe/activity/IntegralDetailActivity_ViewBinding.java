/*
 * ButterKnife binding for the integral detail page. It puts the rv_integral RecyclerView into the
 * activity's mRvIntegral and nulls it again on unbind.
 */
package com.eltalix.yanxishe.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * Binds the list of the integral detail page, as ButterKnife generates it.
 */
public class IntegralDetailActivity_ViewBinding<T extends IntegralDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no rv_integral view or that view is not a RecyclerView.
    target.mRvIntegral = Utils.findRequiredViewAsType(source, R.id.rv_integral, "field 'mRvIntegral'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvIntegral = null;

    this.target = null;
  }
}
