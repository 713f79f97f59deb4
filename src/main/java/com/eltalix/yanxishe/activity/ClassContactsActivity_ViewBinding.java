/*
 * ButterKnife view binding that finds the class contacts RecyclerView in the source view and puts
 * it into the activity's field, then clears that field on unbind.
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
 * Binds the contacts list of the class's contacts page, as ButterKnife generates it.
 */
public class ClassContactsActivity_ViewBinding<T extends ClassContactsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassContactsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no rv_contacts view or that view is not a RecyclerView. The quoted
    // string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
