/*
 * Holds the app's custom permission name strings, nested so they read as Manifest.permission
 * constants.
 */
package com.eltalix.yanxishe;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.eltalix.yanxishe.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.eltalix.yanxishe.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.eltalix.yanxishe.permission.MIPUSH_RECEIVE";
    }
}
