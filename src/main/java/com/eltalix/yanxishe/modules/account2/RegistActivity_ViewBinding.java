/*
 * Wires the registration screen's protocol text to its click handler on top of the login screen's
 * bindings, and removes that wiring again on unbind.
 */
package com.eltalix.yanxishe.modules.account2;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class RegistActivity_ViewBinding extends LoginActivity_ViewBinding{
    private RegistActivity target;
    private View registProtocolView;


    @UiThread
    public RegistActivity_ViewBinding(final RegistActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Lookup fails with an error naming onRegistProtoclClick if the layout lacks the view, and
        // the debouncing listener collapses rapid repeat taps into one call.
        view = Utils.findRequiredView(source, R.id.tv_regist_protocol, "method 'onRegistProtoclClick'");
        registProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegistProtoclClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is cleared on the first; the listener is detached
        // before the parent's bindings are released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;


        registProtocolView.setOnClickListener(null);
        registProtocolView = null;

        super.unbind();
    }
}
