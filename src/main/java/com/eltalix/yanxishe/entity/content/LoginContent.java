package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.User;

/**
 * The answer of a sign-in: the signed-in user.
 */
public class LoginContent extends BaseContent {

    private User data;

    public User getData() {
        return data;
    }
}
