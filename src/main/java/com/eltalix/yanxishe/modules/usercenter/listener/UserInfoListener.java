/*
 * Callback through which a caller asks for a user info dialog for a given target string.
 */
package com.eltalix.yanxishe.modules.usercenter.listener;

public interface UserInfoListener {
    void showUserInfoDialog(String target);
}
