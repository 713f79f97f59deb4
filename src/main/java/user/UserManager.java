package user;

import android.text.TextUtils;

import account.AccountManager;

/**
 * The signed-in user's identity as the route interceptors ask it.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * True for a visitor: no phone is bound to the account (or no one is signed in), the state in
     * which the app asks the user to bind a phone.
     */
    public boolean isVisitor() {
        return TextUtils.isEmpty(AccountManager.getInstance().getPhone());
    }
}
