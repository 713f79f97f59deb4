package com.eltalix.college.user;

import app.account.AccountListener;
import app.account.UserInfo2;

/**
 * Account events, in the form AccountManager hands them to its listeners.
 */
public interface IAccountLifeCycleListener extends AccountListener {

    void onLogout();

    void onAccountSwitched(IUser oldUser, IUser newUser);

    void onLogin(IUser newUser);

    void onUserInfoRefreshed(IUser newUser);

    void onUserActivated(IUser newUser);

    /** account.AccountManager's events under this listener's names. */
    default void onAccountSwitch(UserInfo2 old, UserInfo2 _new) {
        onAccountSwitched(old, _new);
    }

    default void onUserInfoRefresh(UserInfo2 user) {
        onUserInfoRefreshed(user);
    }

    default void onUserActivate(UserInfo2 user) {
        onUserActivated(user);
    }

    default void onUserLogin(UserInfo2 user) {
        onLogin(user);
    }
}
