/*
 * Checks QQ installation through the QQ handler singleton, creating it and its SDK instance if
 * needed.
 */
package com.eltalix.yanxishe.thirdlogin.qq;

import android.content.Context;

public class QQUtils {

    public static boolean isInstalled(Context context) {
        return QQSsoHandler.getInstance(context).isQQInstalled();
    }

}
