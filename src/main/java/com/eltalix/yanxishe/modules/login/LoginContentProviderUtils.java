/*
 * Passes a user to _insertUser on a class that ReflectUtils loads by name; any exception from
 * loading or invoking is printed and swallowed, so callers get no sign of failure.
 */
package com.eltalix.yanxishe.modules.login;

import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.tools.ReflectUtils;

public class LoginContentProviderUtils {

    public static void syncUser(User user) {
        try {
            ReflectUtils.forName("runalong.LoginContentProviderUtilsEx").invoke("_insertUser", user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
