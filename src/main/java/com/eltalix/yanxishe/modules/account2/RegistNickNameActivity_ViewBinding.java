/*
 * Binds a RegistNickNameActivity's text input and button to its fields and forwards button clicks
 * to onViewClicked. unbind nulls those fields, detaches the listener and throws if it is called
 * twice.
 */
package com.eltalix.yanxishe.modules.account2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.login.R;

public class RegistNickNameActivity_ViewBinding implements Unbinder {
    private RegistNickNameActivity target;

    private View loginButtonView;

    public RegistNickNameActivity_ViewBinding(final RegistNickNameActivity target, View source) {
        this.target = target;

        View view;
        // This call throws IllegalStateException if et_password is missing or is not an EditText.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etNickName'", EditText.class);

        view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onViewClicked'");
        target.loginButton = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
        loginButtonView = view;
        // Clicks are debounced, and the listener holds target until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegistNickNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.etPassword = null;
        target.loginButton = null;

        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
