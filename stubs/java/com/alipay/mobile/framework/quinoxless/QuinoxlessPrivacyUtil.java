// Stands in for Alipay mPaaS (com.alipay.mobile.framework.quinoxless): QuinoxlessPrivacyUtil, which
// records whether the user agreed to the privacy policy (before init, or by the broadcast after it).
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;

public class QuinoxlessPrivacyUtil {

    private static boolean userAgreed;

    public static void setUserAgreedState(Context context, boolean agreed) {
        userAgreed = agreed;
    }

    public static void sendPrivacyAgreedBroadcast(Context context) {
        userAgreed = true;
    }
}
