/*
 * Connects the account settings screen to its views. It binds the layout's data-binding object
 * into target.binding and attaches debounced click listeners to five settings rows, each
 * forwarding to a handler method on the activity. unbind reverses this once: it clears the
 * binding, detaches the listeners and drops the view references. A second call throws.
 */
package com.eltalix.yanxishe.modules.account2;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.login.databinding.ActivityLoginAccountBinding;

public class AccountSetingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private AccountSetingActivity target;

  /**
   * The row views are kept only so unbind can remove their listeners.
   */
  private View wxBindView;

  private View qqBindView;

  private View changePasswordView;

  private View phoneView;

  private View cancelAccountView;

  public AccountSetingActivity_ViewBinding(final AccountSetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing or has the wrong type. The quoted string names the
    // field or method in that error.
    // The screen's layout binding holds each of these views (its root is the content view the screen set).
    target.binding = ActivityLoginAccountBinding.bind(((ViewGroup) source.findViewById(android.R.id.content)).getChildAt(0));
    view = Utils.findRequiredView(source, R.id.rl_wx_bind, "method 'onRlWxBindClicked'");
    wxBindView = view;
    // DebouncingOnClickListener suppresses clicks that arrive before the previous click's reset
    // has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlWxBindClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq_bind, "method 'onRlQQBindClicked'");
    qqBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlQQBindClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "method 'onRlChangePasswordClicked'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlChangePasswordClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onRlPhoneClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlPhoneClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel_account, "method 'onCancelAccountClicked'");
    cancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelAccountClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSetingActivity target = this.target;
    // Nulling target first makes a second unbind fail at once instead of calling methods on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the binding object along with the view references it holds.
    target.binding = null;

    wxBindView.setOnClickListener(null);
    wxBindView = null;
    qqBindView.setOnClickListener(null);
    qqBindView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    cancelAccountView.setOnClickListener(null);
    cancelAccountView = null;
  }
}
