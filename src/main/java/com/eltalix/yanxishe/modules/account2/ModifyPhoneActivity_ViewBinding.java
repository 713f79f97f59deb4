/*
 * Binds a ModifyPhoneActivity's country-code text, phone input, action button and title texts to
 * its fields, and routes three views' clicks to its handler methods. The constructor does all
 * lookups and listener setup, and the View fields keep the clickable views. unbind later nulls the
 * activity fields and detaches those listeners, and it throws if it is called a second time.
 */
package com.eltalix.yanxishe.modules.account2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.login.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
    private ModifyPhoneActivity target;

    /**
     * Only views that got a listener are kept, because unbind needs them to call
     * setOnClickListener(null).
     */
    private View countryCodeView;
    private View getCodeView;
    private View clearImageView;

    public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView throw IllegalStateException if the ID is absent under
        // source or the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onTvCountryCodeClicked'");
        target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
        countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvCountryCodeClicked(v);
            }
        });

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);

        // The button_login view is stored as loginButton, its clicks go to onButtonLoginClicked,
        // and getCodeView holds it for unbind.
        view = Utils.findRequiredView(source, R.id.button_login, "field 'btGetCode' and method 'onButtonLoginClicked'");
        target.loginButton = Utils.castView(view, R.id.button_login, "field 'btGetCode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonLoginClicked(v);
            }
        });

        target.loginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title,
                "field 'tvLoginTitle'", TextView.class);
        target.loginSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_sub_title,
                "field 'tvLoginSubTitle'", TextView.class);

        // This view is bound only for its click handler and has no activity field.
        view = Utils.findRequiredView(source, R.id.img_clear, "method 'onImgClearClicked'");
        clearImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgClearClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPhoneActivity target = this.target;
        // A null target means unbind already ran; the field is cleared next so that any later call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCountryCode = null;
        target.etPhone = null;
        target.loginButton = null;
        target.loginTitle = null;
        target.loginSubTitle = null;

        // Detaching the listeners breaks the views' links to listeners that capture the activity.
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        clearImageView.setOnClickListener(null);
        clearImageView = null;
    }
}
