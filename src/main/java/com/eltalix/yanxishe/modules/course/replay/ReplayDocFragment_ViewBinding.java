/*
 * Connects the fragment's four view fields to views found by id under the root view, and clears
 * them again on unbind. Each lookup is required, so a missing id or a view of the wrong type fails
 * while this binding is being built.
 */
package com.eltalix.yanxishe.modules.course.replay;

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

public class ReplayDocFragment_ViewBinding implements Unbinder {
    private ReplayDocFragment target;

    @UiThread
    public ReplayDocFragment_ViewBinding(ReplayDocFragment target, View source) {
        this.target = target;

        target.mIvWaitInfo = Utils.findRequiredViewAsType(source, R.id.iv_wait_info, "field 'mIvWaitInfo'", ImageView.class);
        target.mTvWaitInfo = Utils.findRequiredViewAsType(source, R.id.tv_wait_info, "field 'mTvWaitInfo'", TextView.class);
        target.mRlWaitInfo = Utils.findRequiredViewAsType(source, R.id.rl_wait_info, "field 'mRlWaitInfo'", LinearLayout.class);
        target.mRvPPT = Utils.findRequiredViewAsType(source, R.id.rv_ppt, "field 'mRvPPT'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplayDocFragment target = this.target;
        // A second unbind throws, because target is cleared first. Nulling the fields lets
        // refreshView and hasPPT treat the views as gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWaitInfo = null;
        target.mTvWaitInfo = null;
        target.mRlWaitInfo = null;
        target.mRvPPT = null;
    }
}
