/*
 * Finds the activity's root layout, list, refresh layout and next-action text view inside source
 * and stores them in the activity's fields. Debounced clicks on the next-action view go to
 * onNextPointClick. The constructor binds everything at once, and unbind undoes it and may run
 * only once.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.company.R;

public class CompanySelectTestActivity_ViewBinding implements Unbinder {
  private CompanySelectTestActivity target;

  /**
   * Kept so that unbind can detach the click listener, since the target holds no reference back to
   * this binding.
   */
  private View nextPointView;

  public CompanySelectTestActivity_ViewBinding(final CompanySelectTestActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the description string, when the
    // id is absent from source or the view is not the given class.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.mXsrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'mXsrlRoot'", XSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_action, "field 'mTvNextPoint' and method 'onNextPointClick'");
    target.mTvNextPoint = Utils.castView(view, R.id.tv_next_action, "field 'mTvNextPoint'", TextView.class);
    nextPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextPointClick();
      }
    });
  }

  @Override
  public void unbind() {
    CompanySelectTestActivity target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mRecyclerList = null;
    target.mXsrlRoot = null;
    target.mTvNextPoint = null;

    nextPointView.setOnClickListener(null);
    nextPointView = null;
  }
}
