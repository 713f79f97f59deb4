/*
 * Binds a ResetPasswordActivity's submit button and warning text to its fields and sends debounced
 * button clicks to onViewClicked. unbind releases them and throws if it is called twice.
 */
package com.eltalix.yanxishe.modules.account2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.login.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    /**
     * Holds the button so unbind can detach its listener, which captures the activity.
     */
    private View loginButtonView;

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        View view;

        // This call throws IllegalStateException if button_login is absent under source, and
        // castView throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onViewClicked'");
        target.submitButton = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The warning text is bound as a field only, with no listener to keep track of.
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_password_warnning, "field 'tvPasswordWarnning'", TextView.class);
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // Once target is null, any further unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submitButton = null;
        target.tvWarning = null;

        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
