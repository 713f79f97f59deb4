package com.eltalix.college.user;

/**
 * Account events, in the form AccountManager hands them to its listeners.
 */
public interface IAccountLifeCycleListener {

    void onLogout();

    void onAccountSwitched(IUser oldUser, IUser newUser);

    void onLogin(IUser newUser);

    void onUserInfoRefreshed(IUser newUser);

    void onUserActivated(IUser newUser);
}
