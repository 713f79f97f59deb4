/*
 * Connects the views of a LoginPasswordActivity layout to that activity's fields and click
 * handlers, and later releases them. The constructor finds each view by resource ID under the
 * given root view and stores the typed view in the activity. For each clickable view it installs a
 * debouncing listener that forwards to an activity method, and it keeps the view here so unbind
 * can remove that listener. unbind may run only once; a second call throws IllegalStateException.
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

public class LoginPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null means the bindings were already
     * released.
     */
    private LoginPasswordActivity target;

    /**
     * Clickable views are kept only so unbind can detach their listeners. The clear and
     * forget-password views have no activity field, so these are the only references to them.
     */
    private View verificationCodeView;
    private View countryCodeView;
    private View loginButtonView;
    private View clearImageView;
    private View forgetPasswordView;

    public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
        this.target = target;

        View view;
        // If no view with the ID exists under source, findRequiredView throws
        // IllegalStateException naming the description string. castView also throws if the view is
        // not a TextView. A layout that lacks a view fails here, not later as a null field.
        view = Utils.findRequiredView(source, R.id.tv_login_verification_code, "field 'tvLoginVerificationCode' and method 'onViewClicked'");
        target.verificationCodeText = Utils.castView(view, R.id.tv_login_verification_code, "field 'tvLoginVerificationCode'", TextView.class);
        verificationCodeView = view;
        // The anonymous listener captures target, which is why the constructor parameter is final.
        // The debouncing base class drops a click that arrives before the previous one has been
        // released on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onTvCountryCodeClicked'");
        target.countryCodeText = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
        countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvCountryCodeClicked(v);
            }
        });

        // These three views get no click handler, so no separate View reference is kept for them.
        target.phoneInput = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.passwordInput = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.passwordToggle = Utils.findRequiredViewAsType(source, R.id.cb_hint_controller, "field 'cbHintController'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onLoginClick'");
        target.loginButton = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick(v);
            }
        });


        // The clear image is bound only for its click method; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.img_clear, "method 'onImgClearClicked'");
        clearImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgClearClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onForgetPasswordClick'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgetPasswordClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated call fail at the check above
        // instead of nulling fields twice.
        this.target = null;

        target.verificationCodeText = null;
        target.countryCodeText = null;
        target.phoneInput = null;
        target.passwordInput = null;
        target.passwordToggle = null;
        target.loginButton = null;

        // Removing each listener drops the view's reference to an anonymous listener that holds
        // the activity.
        verificationCodeView.setOnClickListener(null);
        verificationCodeView = null;
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        clearImageView.setOnClickListener(null);
        clearImageView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
    }
}
