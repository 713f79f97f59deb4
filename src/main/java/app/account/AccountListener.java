package app.account;

/**
 * Told by {@link account.AccountManager} when the signed-in user changes.
 */
public interface AccountListener {

    void onLogout();

    void onAccountSwitch(UserInfo2 old, UserInfo2 _new);

    void onUserInfoRefresh(UserInfo2 user);

    void onUserActivate(UserInfo2 user);

    void onUserLogin(UserInfo2 user);
}
