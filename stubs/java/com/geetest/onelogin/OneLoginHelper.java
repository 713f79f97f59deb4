package com.geetest.onelogin;

import android.content.Context;

import com.cmic.sso.sdk.AuthRegisterViewConfig;

/**
 * Stand-in of the Geetest one-login SDK entry (see README): a sign-in service that is not here, so it
 * keeps nothing and starts nothing. Only the members QPOneLogin calls.
 */
public class OneLoginHelper {

    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
    }
}
