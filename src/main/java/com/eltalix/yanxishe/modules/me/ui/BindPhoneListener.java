package com.eltalix.yanxishe.modules.me.ui;

import welcome.Refreshable;

/**
 * Told when the bind-phone dialog has bound the phone. It is the dialog's result listener
 * ({@link NewBindPhoneDialogFragment} calls refresh2 on success), under the name the dialog's host
 * activity implements.
 */
public interface BindPhoneListener extends Refreshable {
    void onBindPhoneSuccess();

    @Override
    default void refresh2() {
        onBindPhoneSuccess();
    }
}
