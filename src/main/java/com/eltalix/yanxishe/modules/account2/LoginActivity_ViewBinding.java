/*
 * Connects the phone login screen to its views. The phone input, login button, warning text, title
 * and subtitle go into activity fields, and the login button, warning text, country code and clear
 * icon get debounced listeners that call handler methods on the activity. The change- and
 * forget-password bindings call this constructor first and this unbind last. unbind works once; a
 * second call throws.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Private to this class; each subclass keeps its own target field, so each level detects a
   * second unbind separately.
   */
  private LoginActivity target;

  private View loginButtonView;

  private View warningView;

  private View countryCodeView;

  private View clearView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // One lookup gives both the loginButton field and the click handler; castView then checks that
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'btGetCode' and method 'onButtonLoginClicked'");
    target.loginButton = Utils.castView(view, R.id.button_login, "field 'btGetCode'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonLoginClicked(v);
      }
    });
    // The warning text is both a field and clickable, and its clicks forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_warning, "field 'tvWarning' and method 'onViewClicked'");
    target.warningText = Utils.castView(view, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    warningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.tv_login_sub_title, "field 'tvLoginSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "method 'onTvCountryCodeClicked'");
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvCountryCodeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onImgClearClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgClearClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneInput = null;
    target.loginButton = null;
    target.warningText = null;
    target.titleText = null;
    target.subtitleText = null;

    // A subclass may have replaced this listener on the same view; clearing it here removes
    // whichever listener is set.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    warningView.setOnClickListener(null);
    warningView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
