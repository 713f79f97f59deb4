/*
 * Adds the forget-password screen's bindings on top of the login screen's. The parent constructor
 * binds the shared LoginActivity views first; this class then assigns warningText again and puts
 * its own debounced listener on button_login, calling onButtonLoginClicked on the
 * ForgetPasswordActivity. unbind undoes these two bindings before calling the parent's unbind.
 */
package com.eltalix.yanxishe.modules.account2;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.login.R;

public class ForgetPasswordActivity_ViewBinding extends LoginActivity_ViewBinding {
  private ForgetPasswordActivity target;

  private View loginButtonView;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    // ForgetPasswordActivity is a LoginActivity, so the parent binds phone input, title and the
    // other shared views before the lines below.
    super(target, source);

    this.target = target;

    View view;
    target.warningText = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onButtonLoginClicked'");
    loginButtonView = view;
    // Replaces rather than adds to the parent's listener on button_login, because a view holds
    // only one click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonLoginClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningText = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    // Runs after this level is cleared; the parent checks its own target, so calling unbind twice
    // still throws there.
    super.unbind();
  }
}
