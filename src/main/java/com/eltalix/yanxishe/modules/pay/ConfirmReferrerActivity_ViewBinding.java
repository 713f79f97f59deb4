/*
 * Connects the btn_home view of a ConfirmReferrerActivity to the activity's onViewClicked through
 * a click listener that drops rapid repeat clicks. unbind removes that listener and drops the
 * stored view, after which the activity receives no more clicks from it.
 */
package com.eltalix.yanxishe.modules.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ConfirmReferrerActivity_ViewBinding implements Unbinder {
    private ConfirmReferrerActivity target;

    /**
     * Kept only so that unbind can detach the click listener from the same view it was attached
     * to.
     */
    private View viewBtnHome;

    public ConfirmReferrerActivity_ViewBinding(final ConfirmReferrerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_home, "method 'onViewClicked'");
        viewBtnHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmReferrerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw, so the listener is detached
        // exactly once.
        this.target = null;

        viewBtnHome.setOnClickListener(null);
        viewBtnHome = null;
    }
}
