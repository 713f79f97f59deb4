package d3;

import app.account.UserInfo2;

/**
 * Account events under the names {@link log.UserManager} takes them. {@link account.AccountManager}
 * hands its listeners the events of {@link app.account.AccountListener}; each is passed on here
 * under this listener's name.
 */
public interface AccountListener extends app.account.AccountListener {

    void onUserChanged(UserInfo2 oldUser, UserInfo2 newUser);

    void onLogin(UserInfo2 newUser);

    void onUserRestored(UserInfo2 restoredUser);

    void onUserInfoUpdated(UserInfo2 updatedUser);

    default void onAccountSwitch(UserInfo2 old, UserInfo2 _new) {
        onUserChanged(old, _new);
    }

    default void onUserLogin(UserInfo2 user) {
        onLogin(user);
    }

    default void onUserActivate(UserInfo2 user) {
        onUserRestored(user);
    }

    default void onUserInfoRefresh(UserInfo2 user) {
        onUserInfoUpdated(user);
    }
}
