/*
 * Binds the four views that ReplayDocFragment marks with @BindView and clears them again. The
 * constructor looks up each id in the inflated root and assigns the typed field, failing if a view
 * is missing or of the wrong type. unbind nulls those fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.eltalix.yanxishe.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ReplayDocFragment_ViewBinding<T extends ReplayDocFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReplayDocFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.mIvWaitInfo = Utils.findRequiredViewAsType(source, R.id.iv_wait_info, "field 'mIvWaitInfo'", ImageView.class);
    target.mTvWaitInfo = Utils.findRequiredViewAsType(source, R.id.tv_wait_info, "field 'mTvWaitInfo'", TextView.class);
    target.mRlWaitInfo = Utils.findRequiredViewAsType(source, R.id.rl_wait_info, "field 'mRlWaitInfo'", LinearLayout.class);
    target.mRvPPT = Utils.findRequiredViewAsType(source, R.id.rv_ppt, "field 'mRvPPT'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling unbind twice ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvWaitInfo = null;
    target.mTvWaitInfo = null;
    target.mRlWaitInfo = null;
    target.mRvPPT = null;

    this.target = null;
  }
}
