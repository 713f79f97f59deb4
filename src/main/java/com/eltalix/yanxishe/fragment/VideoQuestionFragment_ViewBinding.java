/*
 * Binds the question fragment's submit button, question list and refresh layout to its fields and
 * sends submit clicks to its onClick; unbind clears all three fields and the click listener, and a
 * second unbind throws.
 */
package com.eltalix.yanxishe.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class VideoQuestionFragment_ViewBinding<T extends VideoQuestionFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so unbind can still remove its listener after the fragment's field has
   * been nulled.
   */
  private View view2131690773;

  @UiThread
  public VideoQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvLiveComm = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_ques_submit, "field 'mTvLiveComm' and method 'onClick'"), R.id.tv_ques_submit, "field 'mTvLiveComm'", Button.class);
    view2131690773 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRvQues = Utils.findRequiredViewAsType(source, R.id.rv_ques, "field 'mRvQues'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_ques_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this guard makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLiveComm = null;
    target.mRvQues = null;
    target.mRefresh = null;

    view2131690773.setOnClickListener(null);
    view2131690773 = null;

    this.target = null;
  }
}
