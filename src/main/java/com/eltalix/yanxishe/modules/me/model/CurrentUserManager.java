package com.eltalix.yanxishe.modules.me.model;

import account.AccountManager;

/**
 * The signed-in user as the older screens ask for it: the id and the shown name of
 * {@link AccountManager}'s current user ("" when nobody is signed in).
 */
public final class CurrentUserManager {

    private static final CurrentUserManager INSTANCE = new CurrentUserManager();

    private CurrentUserManager() {
    }

    public static CurrentUserManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return AccountManager.getInstance().getUid2();
    }

    public String getUserName() {
        return AccountManager.getInstance().getDisplayName();
    }
}
