/*
 * Connects a ConfirmReferrerFragment to its inflated layout. The constructor attaches the layout
 * binding to the fragment. It then sends clicks on the commend button, the change-invitor text and
 * the join button to the fragment's one onViewClicked handler. unbind reverses all of this and can
 * run only once per instance.
 */
package com.eltalix.yanxishe.modules.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonFragmentConfirmReferrerBinding;

public class ConfirmReferrerFragment_ViewBinding implements Unbinder {
    private ConfirmReferrerFragment target;

    private View viewBtnCommend;

    private View viewTvChangeInvitor;

    private View viewBtnJoin;

    public ConfirmReferrerFragment_ViewBinding(final ConfirmReferrerFragment target, View source) {
        this.target = target;

        // The fragment's layout binding holds each view (the invitor card's texts in its included card).
        target.binding = PersonFragmentConfirmReferrerBinding.bind(source);
        View view;
        // findRequiredView throws when the id is absent from source, so all three views must exist
        // in the layout; the description string names the handler in that error.
        view = Utils.findRequiredView(source, R.id.btn_commend, "method 'onViewClicked'");
        viewBtnCommend = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three views share this handler, which receives the clicked view itself.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_invitor, "method 'onViewClicked'");
        viewTvChangeInvitor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_join, "method 'onViewClicked'");
        viewBtnJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmReferrerFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.binding = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // callbacks into the fragment.
        viewBtnCommend.setOnClickListener(null);
        viewBtnCommend = null;
        viewTvChangeInvitor.setOnClickListener(null);
        viewTvChangeInvitor = null;
        viewBtnJoin.setOnClickListener(null);
        viewBtnJoin = null;
    }
}
