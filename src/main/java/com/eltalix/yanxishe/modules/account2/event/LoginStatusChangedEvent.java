/*
 * A broadcast event carrying a single final flag, set in the constructor and read through
 * isSigned, so listeners learn the new sign-in state.
 */
package com.eltalix.yanxishe.modules.account2.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * 登录状态变化: signed is true after a login.
 */
public class LoginStatusChangedEvent extends BaseEvent {
    private final boolean signed;

    public LoginStatusChangedEvent(boolean signed) {
        this.signed = signed;
    }

    public boolean isSigned() {
        return signed;
    }
}
