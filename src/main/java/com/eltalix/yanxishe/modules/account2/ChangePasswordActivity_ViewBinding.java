/*
 * Extends the login screen binding. super binds every LoginActivity view first; this class then
 * rebinds warningText to the same tv_warning view and replaces the button_login listener with one
 * that calls onButtonLoginClicked on the ChangePasswordActivity. unbind clears these, then hands
 * over to the parent's unbind.
 */
package com.eltalix.yanxishe.modules.account2;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.login.R;

public class ChangePasswordActivity_ViewBinding extends LoginActivity_ViewBinding {
  private ChangePasswordActivity target;

  private View loginButtonView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    // Must run first; ChangePasswordActivity is a LoginActivity, so the parent binds the shared
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.warningText = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onButtonLoginClicked'");
    loginButtonView = view;
    // setOnClickListener replaces the listener the parent set on the same view, so one click makes
    // one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonLoginClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningText = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    // The parent's unbind runs last and checks its own target field, so each level clears only
    // once.
    super.unbind();
  }
}
