/*
 * Defines two role codes with display names; isPrivilegedRole returns true only when a role equals
 * either code, 105 or 110.
 */
package com.eltalix.yanxishe.discussroom.entity;

/**
 * role codes define
 */
public final class UserRole {

    public static int roleCodeOne = 105;
    public static String roleNameOne = "主持人";

    public static int roleCodeTwo = 110;
    public static String roleNameTwo = "小助手";

    public static boolean isPrivilegedRole(int role) {
        if (role == roleCodeOne || role == roleCodeTwo) {
            return true;
        }
        return false;
    }

}
