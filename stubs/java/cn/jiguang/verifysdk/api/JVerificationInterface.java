package cn.jiguang.verifysdk.api;

import android.content.Context;

/**
 * Stands in for JiGuang JVerification (cn.jiguang.sdk:jverification): one-key login by the SIM
 * card's number needs a mobile carrier network, which this host has not.
 */
public class JVerificationInterface {
    /** JVerification's code for "this network does not support verification". */
    static final int CODE_NOT_SUPPORTED = 2016;

    private static JVerifyUIConfig uiConfig;

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        callback.onResult(CODE_NOT_SUPPORTED, "network not supported");
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(CODE_NOT_SUPPORTED, "network not supported", null);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(CODE_NOT_SUPPORTED, "network not supported", null, null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
