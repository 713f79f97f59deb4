/*
 * Reports whether userType shares any set bit with flag; hasFlag(6, 2) is true.
 */
package com.eltalix.yanxishe.modules.chat;

public class UserTypeUtils {

  public static boolean hasFlag(int userType, int flag) {

    return ((userType & flag) != 0);
  }
}
