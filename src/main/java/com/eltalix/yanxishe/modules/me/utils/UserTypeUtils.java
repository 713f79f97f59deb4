/*
 * Static checks that compare a user-type string against fixed literal values; because each calls
 * equals on the literal, a null or unknown string returns false.
 */
package com.eltalix.yanxishe.modules.me.utils;

public class UserTypeUtils {
    /**
     * 用户判断用户等级
     */
    public static boolean isNone(String user_type){
        return "none".equals(user_type);
    }

    public static boolean isMember(String user_type){
        return "member".equals(user_type);
    }

    public static boolean isLiveMember(String user_type){
        return "live_member".equals(user_type);
    }

    public static boolean is7days(String user_type){
        return "7days".equals(user_type);
    }
}
