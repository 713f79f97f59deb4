/*
 * ButterKnife binding for the class more page. It finds four LinearLayout rows, stores each one in
 * the activity and in a private field, and sends clicks on all four to the activity's
 * onViewClicked through one shared listener. unbind nulls the activity's fields and removes the
 * listeners, and it can run only once for each binding.
 */
package com.eltalix.yanxishe.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * Binds the four rows of the class's more page and their click handler, as ButterKnife generates it.
 */
public class ClassMoreActivity_ViewBinding<T extends ClassMoreActivity> implements Unbinder {
  protected T target;

  /**
   * The four row views are kept here so that unbind can remove their click listeners after the
   * activity's fields are nulled.
   */
  private View viewContacts;

  private View viewContactsClass;

  private View viewPointRank;

  private View viewRanking;

  @UiThread
  public ClassMoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One debouncing listener serves all four rows, so onViewClicked gets the clicked view and
    // must tell the rows apart by its id. ButterKnife's debouncing ignores further clicks until
    // the main thread turns clicks back on.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    View view;
    // Uses findRequiredView and then castView, not one typed lookup, because the same view also
    // gets the click listener. A row that is missing or of the wrong type throws.
    view = Utils.findRequiredView(source, R.id.ll_contacts, "field 'mLlContacts' and method 'onViewClicked'");
    target.mLlContacts = Utils.castView(view, R.id.ll_contacts, "field 'mLlContacts'", LinearLayout.class);
    viewContacts = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_contacts_class, "field 'mLlContactsClass' and method 'onViewClicked'");
    target.mLlContactsClass = Utils.castView(view, R.id.ll_contacts_class, "field 'mLlContactsClass'", LinearLayout.class);
    viewContactsClass = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_point_rank, "field 'mLlPointRank' and method 'onViewClicked'");
    target.mLlPointRank = Utils.castView(view, R.id.ll_point_rank, "field 'mLlPointRank'", LinearLayout.class);
    viewPointRank = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_ranking, "field 'mLlRanking' and method 'onViewClicked'");
    target.mLlRanking = Utils.castView(view, R.id.ll_ranking, "field 'mLlRanking'", LinearLayout.class);
    viewRanking = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlContacts = null;
    target.mLlContactsClass = null;
    target.mLlPointRank = null;
    target.mLlRanking = null;

    viewContacts.setOnClickListener(null);
    viewContacts = null;
    viewContactsClass.setOnClickListener(null);
    viewContactsClass = null;
    viewPointRank.setOnClickListener(null);
    viewPointRank = null;
    viewRanking.setOnClickListener(null);
    viewRanking = null;

    this.target = null;
  }
}
