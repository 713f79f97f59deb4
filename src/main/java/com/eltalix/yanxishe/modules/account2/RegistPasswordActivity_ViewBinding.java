/*
 * Binds a RegistPasswordActivity's password input, toggle checkbox, next button and warning text
 * to its fields, and forwards button clicks to onViewClicked. Every lookup throws
 * IllegalStateException if its view is absent or of the wrong type. unbind nulls all four fields,
 * detaches the single listener and must not be called twice.
 */
package com.eltalix.yanxishe.modules.account2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.login.R;

public class RegistPasswordActivity_ViewBinding implements Unbinder {
    private RegistPasswordActivity target;

    /**
     * Kept only because the button is the one view with a listener that unbind must clear.
     */
    private View loginButtonView;

    public RegistPasswordActivity_ViewBinding(final RegistPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // The checkbox is bound as a field with no handler, so no View reference is stored for it.
        target.cbPasswordToggle = Utils.findRequiredViewAsType(source, R.id.cb_hint_controller, "field 'cbHintController'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onViewClicked'");
        target.nextButton = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
        loginButtonView = view;
        // The debounced listener captures target; any click inside the debounce window is dropped
        // before it reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The warning text is looked up after the listener is set; the order does not matter
        // because the lookups are independent.
        target.tvTooLongWarning = Utils.findRequiredViewAsType(source, R.id.tv_passowrd_toolong, "field 'tvPasswordWarning'", TextView.class);
    }

    @Override
    public void unbind() {
        RegistPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword = null;
        target.cbPasswordToggle = null;
        target.nextButton = null;
        target.tvTooLongWarning = null;

        // Clearing the listener removes the button's reference to the activity through the
        // captured target.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
