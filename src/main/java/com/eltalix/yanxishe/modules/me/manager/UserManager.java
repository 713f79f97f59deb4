package com.eltalix.yanxishe.modules.me.manager;

import android.text.TextUtils;

import com.eltalix.yanxishe.entity.User;

import account.AccountManager;

/**
 * The signed-in user's rights read from the user info.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the user may not change branch: the user info gives no change-community link
     * (change_community_url), as the personal page offers the change only with one.
     */
    public boolean isBranchLocked() {
        User user = AccountManager.getInstance().getUser();
        return user == null || TextUtils.isEmpty(user.getChangeCommunityUrl());
    }
}
