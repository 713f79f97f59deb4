/*
 * Binds CreditDetailFragment's seven view fields from a root view by id, and routes clicks on the
 * banner image and join button to onViewClicked through debouncing listeners. unbind reverses
 * this: it clears the fields and both listeners, then the target, so a second call throws
 * IllegalStateException.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;

public class CreditDetailFragment_ViewBinding<T extends CreditDetailFragment> implements Unbinder {
  protected T target;

  private View view2131690590;

  private View view2131690595;

  @UiThread
  public CreditDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with the quoted field description if the id is missing or the view has another type.
    target.mIvNoCredit = Utils.findRequiredViewAsType(source, R.id.iv_no_credit, "field 'mIvNoCredit'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_degree_banner, "field 'mIvBanner' and method 'onViewClicked'");
    target.mIvBanner = Utils.castView(view, R.id.iv_degree_banner, "field 'mIvBanner'", ImageView.class);
    // Kept so that unbind can remove the listener from the same view.
    view2131690590 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNoCredit = Utils.findRequiredViewAsType(source, R.id.tv_no_credit, "field 'mTvNoCredit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_join_now, "field 'mBtnJoinNow' and method 'onViewClicked'");
    target.mBtnJoinNow = Utils.castView(view, R.id.btn_join_now, "field 'mBtnJoinNow'", Button.class);
    view2131690595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlNoCredit = Utils.findRequiredViewAsType(source, R.id.ll_no_credit, "field 'mLlNoCredit'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvNoCredit = null;
    target.mIvBanner = null;
    target.mTvNoCredit = null;
    target.mBtnJoinNow = null;
    target.mLlNoCredit = null;
    target.mRecycler = null;
    target.mRefreshLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    view2131690590.setOnClickListener(null);
    view2131690590 = null;
    view2131690595.setOnClickListener(null);
    view2131690595 = null;

    this.target = null;
  }
}
