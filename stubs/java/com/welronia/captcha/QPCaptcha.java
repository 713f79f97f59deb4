package com.welronia.captcha;

/**
 * Stand-in of the captcha vendor's SDK entry (see README). The vendor's captcha service is not
 * here, so a verify shows nothing and its listener is never called. Only the members
 * model/CaptchaHelper calls.
 */
public class QPCaptcha {

    private static final QPCaptcha INSTANCE = new QPCaptcha();

    public static QPCaptcha getInstance() {
        return INSTANCE;
    }

    public void verify(QPCaptchaConfig config) {
    }
}
